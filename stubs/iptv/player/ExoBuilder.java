// Stand-in for media3's DefaultRenderersFactory settings: its context, codec wrapper and decoder fallback switch.
package iptv.player;

import android.content.Context;

import iptv.ui.PlayerViewWrapper;

public final class ExoBuilder {
    public Context context;
    public PlayerViewWrapper wrapper;
    public boolean enabled;
}
