// Stand-in for the track selector as the app's thread holds it: media3 1.8's ExoPlayer releases its selector on its
// own playback thread, so release() only marks it released here.
package iptv.player;

public final class TrackSelectorState {
    public boolean released;

    public void release() {
        released = true;
    }
}
