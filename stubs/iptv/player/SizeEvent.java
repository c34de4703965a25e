// Stand-in for media3's video size event: tells a listener the new video size.
package iptv.player;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

public final class SizeEvent implements ListenerSet.Event<Player.Listener> {
    public final VideoSize size;

    public SizeEvent(VideoSize size) {
        this.size = size;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(size);
    }
}
