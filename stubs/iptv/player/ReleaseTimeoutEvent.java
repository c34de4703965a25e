// Stand-in for media3's release-timeout event: tells a listener that the player could not be released in time.
package iptv.player;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

public final class ReleaseTimeoutEvent implements ListenerSet.Event<Player.Listener> {
    public final int operation;

    public ReleaseTimeoutEvent(int operation) {
        this.operation = operation;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(operation), 1003));
    }
}
