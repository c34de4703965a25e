// Stand-in for media3's video-disabled analytics event: tells a listener the decoder's counts.
package iptv.player;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventCallback implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final SyncLock counters;
    public final int kind;

    public EventCallback(AnalyticsListener.EventTime eventTime, SyncLock counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.onVideoDisabled(eventTime, counters.counters);
    }
}
