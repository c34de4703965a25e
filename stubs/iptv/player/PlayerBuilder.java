// Stand-in for media3's ExoPlayer.Builder as PlayerTask 9 fills it: the context, the renderers' settings and the
// media source factory that PlayerImpl builds its ExoPlayer with.
package iptv.player;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;
    public final ExoBuilder renderers;
    public RendererFactory rendererFactory;
    public boolean built;

    public PlayerBuilder(Context context, ExoBuilder renderers) {
        this.context = context;
        this.renderers = renderers;
    }
}
