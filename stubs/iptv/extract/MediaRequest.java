// Stand-in for media3's load event: the data of one load of a media source.
package iptv.extract;

import androidx.media3.exoplayer.source.MediaLoadData;

public final class MediaRequest {
    public final MediaLoadData data;

    public MediaRequest(MediaLoadData data) {
        this.data = data;
    }
}
