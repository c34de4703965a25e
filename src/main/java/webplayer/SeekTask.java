package webplayer;

import B.I_2;

public final class SeekTask implements Runnable {

    public final WebPlayer player;

    public final double position;

    public SeekTask(WebPlayer webPlayer, double position) {
        this.player = webPlayer;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        I_2 exoPlayer = this.player.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.g(exoPlayer.q(), (long) this.position, false);
        }
    }
}
