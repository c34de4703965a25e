// Stand-in for the track selector as the app's thread holds it: media3 1.8's ExoPlayer releases its selector on its
// own playback thread, so release() has nothing left to do here.
package iptv.player;

public final class TrackSelectorState {
    public void release() {
    }
}
