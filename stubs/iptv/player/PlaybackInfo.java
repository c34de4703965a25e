// Stand-in for media3's internal PlaybackInfo: the masked playback state that PlayerImpl keeps.
package iptv.player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlaybackInfo implements Cloneable {
    public Timeline timeline;
    public MediaSource.MediaPeriodId periodId;
    public MediaSource.MediaPeriodId loadingPeriodId;
    public int state;
    public long requestedPositionUs = -9223372036854775807L;
    public long positionUs;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;
    public boolean sleepingForOffload;

    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodId, int state) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.loadingPeriodId = periodId;
        this.state = state;
    }

    private PlaybackInfo copy() {
        try {
            return (PlaybackInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public PlaybackInfo copyWithState(int state) {
        PlaybackInfo info = copy();
        info.state = state;
        return info;
    }

    public PlaybackInfo copyWithLoadingPeriodId(MediaSource.MediaPeriodId loadingPeriodId) {
        PlaybackInfo info = copy();
        info.loadingPeriodId = loadingPeriodId;
        return info;
    }

    /**
     * Unlike media3, which moves the position on by the time elapsed since the last update, this
     * stub keeps positionUs and only clears sleepingForOffload.
     */
    public PlaybackInfo copyWithEstimatedPosition() {
        PlaybackInfo info = copy();
        info.sleepingForOffload = false;
        return info;
    }
}
