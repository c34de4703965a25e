// Stand-in for media3's package-private PlaylistTimeline: the playlist's timelines one after another.
package iptv.player;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.AbstractConcatenatedTimeline;

import iptv.source.ShuffleSequence;

import java.util.Arrays;
import java.util.List;

public final class PlaylistTimeline extends AbstractConcatenatedTimeline {
    public final Timeline[] timelines;
    private final Object[] uids;
    private final int[] firstWindows;
    private final int[] firstPeriods;
    public final int windowCount;
    private final int periodCount;

    public PlaylistTimeline(List<MediaSourceHolder> holders, ShuffleSequence shuffleOrder) {
        super(false, shuffleOrder);
        int size = holders.size();
        timelines = new Timeline[size];
        uids = new Object[size];
        firstWindows = new int[size];
        firstPeriods = new int[size];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < size; i++) {
            MediaSourceHolder holder = holders.get(i);
            timelines[i] = holder.timeline;
            uids[i] = holder.uid;
            firstWindows[i] = windows;
            firstPeriods[i] = periods;
            windows += holder.timeline.getWindowCount();
            periods += holder.timeline.getPeriodCount();
        }
        windowCount = windows;
        periodCount = periods;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        return Util.binarySearchFloor(firstPeriods, periodIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        return Util.binarySearchFloor(firstWindows, windowIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        return Arrays.asList(uids).indexOf(childUid);
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return firstPeriods[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return firstWindows[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return uids[childIndex];
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }
}
