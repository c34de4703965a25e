/*
 * Runs a page command on the main thread against whatever player WebPlayer holds when the task
 * runs, not when it was posted; play and pause do nothing without one.
 */
package webplayer;

import iptv.player.PlayerImpl;

/** Player command posted from the JS bridge: 0 stop, 1 play, 2 exit, other pause. */
public final class PlayerTask implements Runnable {
    public final int action;

    public final WebPlayer player;

    public PlayerTask(WebPlayer webPlayer, int action) {
        this.action = action;
        this.player = webPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebPlayer webPlayer = this.player;
        switch (this.action) {
            case 0:
                // Stop fully releases the player and clears the cached state.
                webPlayer.release();
                break;
            case 1: {
                PlayerImpl exoPlayer = webPlayer.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.verifyThread();
                    int state = exoPlayer.getPlaybackState();
                    // Play goes through audio focus: the focus manager turns the request into a
                    // command, and updatePlayWhenReady gets reason 2 when that command is -1, else
                    // 1.
                    int command = exoPlayer.audioFocusManager.updateAudioFocus(state, true);
                    exoPlayer.updatePlayWhenReady(command, command == -1 ? 2 : 1, true);
                }
                break;
            }
            case 2:
                // Exit closes the hosting activity.
                webPlayer.activity.finish();
                break;
            default: {
                PlayerImpl exoPlayer = webPlayer.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.verifyThread();
                    int state = exoPlayer.getPlaybackState();
                    // Pause takes the same focus path with playWhenReady false.
                    int command = exoPlayer.audioFocusManager.updateAudioFocus(state, false);
                    exoPlayer.updatePlayWhenReady(command, command == -1 ? 2 : 1, false);
                }
                break;
            }
        }
    }
}
