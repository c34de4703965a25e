// Stand-in for media3's MediaSourceHolderSnapshot: a playlist entry's uid and its timeline, a placeholder until the
// source is prepared.
package iptv.player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MaskingMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceHolder {
    public final Object uid;
    public Timeline timeline;

    public MediaSourceHolder(Object uid, MediaSource source) {
        this.uid = uid;
        this.timeline = new MaskingMediaSource.PlaceholderTimeline(source.getMediaItem());
    }
}
