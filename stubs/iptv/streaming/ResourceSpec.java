// Stand-in for media3's HLS rendition: the address of its media playlist.
package iptv.streaming;

import android.net.Uri;

public final class ResourceSpec {
    public final Uri url;

    public ResourceSpec(Uri url) {
        this.url = url;
    }
}
