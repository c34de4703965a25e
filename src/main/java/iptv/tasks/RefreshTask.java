package iptv.tasks;

import webplayer.WebPlayer;

/** While a player exists, refreshes the state that the page reads and runs again a little later. */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final WebPlayer player;

    public RefreshTask(int kind, WebPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebPlayer webPlayer = this.player;
        if (webPlayer.exoPlayer != null) {
            webPlayer.updateState();
            webPlayer.handler.postDelayed(this, 500);
        }
    }
}
