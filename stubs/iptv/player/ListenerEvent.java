// Stand-in for a media3 analytics event that carries nothing beyond its flag: listeners learn of it from the flag.
package iptv.player;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ListenerEvent implements ListenerSet.Event<AnalyticsListener> {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
    }
}
