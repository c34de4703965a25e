// Stand-in for media3's renderer event dispatcher: the handler that renderer events go through and the player's
// component that they reach.
package iptv.audio;

import android.os.Handler;

import iptv.player.PlayerComponent;

public final class PlaybackHost {
    public final Handler handler;
    public final PlayerComponent component;

    public PlaybackHost(Handler handler, PlayerComponent component) {
        this.handler = handler;
        this.component = component;
    }
}
