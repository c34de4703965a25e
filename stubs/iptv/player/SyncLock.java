// Stand-in for media3's DecoderCounters as the renderers lock them: the counts, locked while a renderer updates them.
package iptv.player;

import androidx.media3.exoplayer.DecoderCounters;

public final class SyncLock {
    public final DecoderCounters counters = new DecoderCounters();
}
