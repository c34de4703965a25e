// Stand-in for media3's MediaSourceList.MediaSourceHolder: a source that joins the playlist, under a new uid.
package iptv.player;

import androidx.media3.exoplayer.source.MediaSource;

public final class SourceEntry {
    public final Object uid = new Object();
    public final MediaSource source;
    public final boolean lazyPreparation;

    public SourceEntry(MediaSource source, boolean lazyPreparation) {
        this.source = source;
        this.lazyPreparation = lazyPreparation;
    }
}
