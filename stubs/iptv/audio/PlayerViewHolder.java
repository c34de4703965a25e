// Stand-in for media3's audio sink listener: the renderer event host that audio sink events go to.
package iptv.audio;

public final class PlayerViewHolder {
    public final PlaybackHost playbackHost;

    public PlayerViewHolder(PlaybackHost playbackHost) {
        this.playbackHost = playbackHost;
    }
}
