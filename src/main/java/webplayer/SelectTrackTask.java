/*
 * Looks up the chosen track in the lists cached by the last updateState, so the index is a
 * position in the state JSON's audio or text array, and hands the pair to applyTrack.
 */
package webplayer;

import java.util.List;

import kotlin.Pair;

/** Selects an audio (kind 0) or text (other kinds) track by its index in the last state. */
public final class SelectTrackTask implements Runnable {
    public final int kind;

    public final WebPlayer player;

    public final int index;

    public SelectTrackTask(WebPlayer webPlayer, int index, int kind) {
        this.kind = kind;
        this.player = webPlayer;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                WebPlayer webPlayer = this.player;
                List tracks = (List) webPlayer.audioTracks;
                int index = this.index;
                // An out-of-range index becomes null, which leaves the audio selection as it was.
                Pair track = (Pair) (index >= 0 && index < tracks.size() ? tracks.get(index) : null);
                WebPlayer.applyTrack(webPlayer, 1, track);
                break;
            }
            default: {
                WebPlayer webPlayer2 = this.player;
                List tracks = (List) webPlayer2.textTracks;
                int index = this.index;
                // Here null disables text, so selectText(-1) turns subtitles off.
                WebPlayer.applyTrack(webPlayer2, 3, (Pair) (index >= 0 && index < tracks.size() ? tracks.get(index) : null));
                break;
            }
        }
    }
}
