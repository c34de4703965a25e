// Stand-in for the audio track configuration that media3's audio sink reports.
package iptv.audio;

import androidx.media3.exoplayer.audio.AudioSink;

public final class TrackConfig {
    public final AudioSink.AudioTrackConfig config;

    public TrackConfig(AudioSink.AudioTrackConfig config) {
        this.config = config;
    }
}
