/*
 * Seeks the current media item to the page's position, which the player takes as milliseconds; the
 * cast drops any fraction, so 1500.9 becomes 1500, and nothing happens without a player.
 */
package webplayer;

import iptv.player.PlayerImpl;

public final class SeekTask implements Runnable {

    public final WebPlayer player;

    public final double position;

    public SeekTask(WebPlayer webPlayer, double position) {
        this.player = webPlayer;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerImpl exoPlayer = this.player.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.seekTo(exoPlayer.getCurrentMediaItemIndex(), (long) this.position);
        }
    }
}
