// Stand-in for the supplier that media3's ExoPlayer.Builder keeps of the media source factory.
package iptv.player;

import androidx.media3.exoplayer.source.MediaSource;

public final class RendererFactory {
    public final int kind;
    public final MediaSource.Factory factory;

    public RendererFactory(int kind, MediaSource.Factory factory) {
        this.kind = kind;
        this.factory = factory;
    }
}
