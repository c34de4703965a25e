// Stand-in for media3's audio track event: tells the player's analytics that an audio track was initialized.
package iptv.audio;

public final class PlaybackRunnable implements Runnable {
    public final PlaybackHost host;
    public final TrackConfig config;
    public final int kind;

    public PlaybackRunnable(PlaybackHost host, TrackConfig config, int kind) {
        this.host = host;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.component.player.eventDispatcher.onAudioTrackInitialized(config.config);
    }
}
