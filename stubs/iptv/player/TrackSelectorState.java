// Stand-in for the track selector as the app's thread holds it: media3 1.8's ExoPlayer releases its selector on its
// own playback thread, so a() only marks it released here.
package iptv.player;

public final class TrackSelectorState {
    public boolean released;

    public void a() {
        released = true;
    }
}
