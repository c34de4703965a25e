/*
 * Exposes player commands to JavaScript in the WebView. Bridge methods run on a background thread,
 * so each command is posted as a task to the player's main-thread handler and takes effect later,
 * while state and version answer at once, state reading the volatile snapshot written by
 * updateState.
 */
package webplayer;

import android.webkit.JavascriptInterface;

public final class JsBridge {

    public final WebPlayer player;

    public JsBridge(WebPlayer webPlayer) {
        this.player = webPlayer;
    }

    @JavascriptInterface
    public final void exitApp() {
        WebPlayer webPlayer = this.player;
        // Action 2 finishes the activity.
        webPlayer.handler.post(new PlayerTask(webPlayer, 2));
    }

    @JavascriptInterface
    public final void open(String url) {
        WebPlayer webPlayer = this.player;
        webPlayer.handler.post(new iptv.player.PlayerTask(webPlayer, url, 9));
    }

    @JavascriptInterface
    public final void pause() {
        WebPlayer webPlayer = this.player;
        webPlayer.handler.post(new PlayerTask(webPlayer, 3));
    }

    @JavascriptInterface
    public final void play() {
        WebPlayer webPlayer = this.player;
        webPlayer.handler.post(new PlayerTask(webPlayer, 1));
    }

    @JavascriptInterface
    public final void seekTo(double position) {
        WebPlayer webPlayer = this.player;
        webPlayer.handler.post(new SeekTask(webPlayer, position));
    }

    @JavascriptInterface
    public final void selectAudio(int index) {
        WebPlayer webPlayer = this.player;
        // Kind 0 picks from the cached audio list, kind 1 from the text list.
        webPlayer.handler.post(new SelectTrackTask(webPlayer, index, 0));
    }

    @JavascriptInterface
    public final void selectText(int index) {
        WebPlayer webPlayer = this.player;
        webPlayer.handler.post(new SelectTrackTask(webPlayer, index, 1));
    }

    @JavascriptInterface
    public final String state() {
        // The JSON from the last updateState, or {} when no player exists.
        return this.player.stateJson;
    }

    @JavascriptInterface
    public final void stop() {
        WebPlayer webPlayer = this.player;
        // Action 0 releases the player and resets the cached state.
        webPlayer.handler.post(new PlayerTask(webPlayer, 0));
    }

    @JavascriptInterface
    public final String version() {
        return "1.0.13";
    }
}
