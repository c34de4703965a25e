// Stand-in for media3's analytics collector's queue update: the dispatcher whose period queue UiTask 0 updates.
package iptv.player;

import iptv.analytics.EventDispatcher;

public final class PlayerStateHolder {
    public final EventDispatcher dispatcher;

    public PlayerStateHolder(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
