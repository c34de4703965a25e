// Stand-in for media3's HLS media source as PlayerTask 5 reads it: its playlist tracker.
package iptv.streaming;

import iptv.playlist.RemoteSourceLoader;

public final class TrackSource {
    public final RemoteSourceLoader.Tracker tracker = new RemoteSourceLoader.Tracker();
}
