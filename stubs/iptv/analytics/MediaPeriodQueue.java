// Stand-in for media3's analytics MediaPeriodQueueTracker: the periods queued for playback and the current one.
package iptv.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

public final class MediaPeriodQueue {
    public Object periodIds = ImmutableList.of();
    public Object playingId;
    public Object readingId;
    public Object currentId;
    public final Object period = new Timeline.Period();
    public Timeline timeline = Timeline.EMPTY;

    /** The queued period that the player plays now, or null. */
    public static MediaSource.MediaPeriodId findCurrentId(Player player, ImmutableList<MediaSource.MediaPeriodId> queue,
            MediaSource.MediaPeriodId playingId, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        for (MediaSource.MediaPeriodId id : queue) {
            // Matches on period uid alone, unlike media3's tracker, which also compares the ad
            // group and ad indices.
            if (id.periodUid.equals(uid)) {
                return id;
            }
        }
        return playingId != null && playingId.periodUid.equals(uid) ? playingId : null;
    }

    public void updateTimeline(Timeline timeline) {
        this.timeline = timeline;
    }
}
