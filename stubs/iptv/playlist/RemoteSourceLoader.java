// Stand-in for media3's HLS media playlist bundle: loads one media playlist, now or once a pending load is due.
package iptv.playlist;

import android.net.Uri;

import java.util.HashMap;
import java.util.function.Consumer;

public final class RemoteSourceLoader {
    public final Uri url;
    public final Consumer<Uri> loader;
    public boolean loadPending;

    public RemoteSourceLoader(Uri url, Consumer<Uri> loader) {
        this.url = url;
        this.loader = loader;
    }

    public void loadPlaylist(Uri uri) {
        loader.accept(uri);
    }

    /** Loads the playlist again unless a load is pending; force loads it anyway. */
    public void reload(boolean force) {
        if (force || !loadPending) {
            loadPlaylist(url);
        }
    }

    /** Stand-in for media3's HLS playlist tracker: its playlist bundles by address. */
    public static final class Tracker {
        public final HashMap<Uri, RemoteSourceLoader> bundles = new HashMap<>();
    }
}
