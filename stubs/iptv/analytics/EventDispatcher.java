// Stand-in for media3's DefaultAnalyticsCollector as PlayerImpl keeps it: the real collector, set on PlayerImpl,
// with the period queue, the event times and the handler that its callers read.
package iptv.analytics;

import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;

public final class EventDispatcher extends DefaultAnalyticsCollector {
    public final Player player;
    public final MediaPeriodQueue periodQueue = new MediaPeriodQueue();
    public final HandlerWrapper handler;

    public EventDispatcher(Player player, Looper looper) {
        super(Clock.DEFAULT);
        this.player = player;
        this.handler = Clock.DEFAULT.createHandler(looper, null);
        setPlayer(player, looper);
    }

    /** The event time of the given period, or of the player's current one when the timeline doesn't hold it. */
    public AnalyticsListener.EventTime eventTimeFor(MediaSource.MediaPeriodId periodId) {
        Timeline timeline = player.getCurrentTimeline();
        if (periodId == null || timeline.getIndexOfPeriod(periodId.periodUid) == -1) {
            return generateCurrentPlayerMediaPeriodEventTime();
        }
        return generateEventTime(timeline, timeline.getPeriodByUid(periodId.periodUid, (Timeline.Period) periodQueue.period).windowIndex, periodId);
    }

    public void dispatch(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event<AnalyticsListener> event) {
        sendEvent(eventTime, eventFlag, event);
    }

    /** Releases the analytics collector on its own thread. */
    public static final class ReleaseTask implements Runnable {
        public final int kind;
        public final DefaultAnalyticsCollector collector;

        public ReleaseTask(int kind, DefaultAnalyticsCollector collector) {
            this.kind = kind;
            this.collector = collector;
        }

        @Override
        public void run() {
            collector.release();
        }
    }
}
