// Stand-in for media3's AudioFocusManager of a player that doesn't handle audio focus: play and pause pass as asked.
package B;

public final class g_2 {
    // The player's control that focus changes would reach; null once released.
    public Object c;
    public int focusState;

    /** Abandons the audio focus: none is held. */
    public final void a() {
        focusState = 0;
    }

    public final void b(int focusState) {
        this.focusState = focusState;
    }

    /** The player command for a play-when-ready change: 1 plays, -1 doesn't. */
    public final int c(int playbackState, boolean playWhenReady) {
        a();
        return playWhenReady ? 1 : -1;
    }
}
