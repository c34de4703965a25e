// Stand-in for media3's spherical surface view: its texture and surface, and the players' components that use it.
package iptv.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import iptv.player.PlayerComponent;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SurfaceHolderHost {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<PlayerComponent> components = new CopyOnWriteArrayList<>();
}
