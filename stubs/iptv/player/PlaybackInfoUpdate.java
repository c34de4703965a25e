// Stand-in for media3's internal PlaybackInfoUpdate: what PlayerTask 0 reads of an update from the internal player.
package iptv.player;

public final class PlaybackInfoUpdate {
    public PlaybackInfo info;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
}
