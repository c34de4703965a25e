// Stand-in for media3's MediaSourceListUpdateMessage: the playlist that PlayerTask 9 sends to the internal player.
package iptv.player;

import iptv.source.ShuffleSequence;

import java.util.List;

public final class PlaylistUpdate {
    public final List<SourceEntry> entries;
    public final ShuffleSequence shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public PlaylistUpdate(List<SourceEntry> entries, ShuffleSequence shuffleOrder, int windowIndex, long positionUs) {
        this.entries = entries;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
