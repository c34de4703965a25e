/*
 * Drives WebPlayer through its JavaScript bridge against a local HLS stream. Setup registers a
 * fake AAC decoder, serves the hls resources, starts MainActivity, opens master.m3u8 and waits
 * until the state reports ready. The tests then read the bridge's JSON state and the last script
 * run in the WebView, covering track lists and selection, play, pause, seek, stop, exit and how
 * player errors are handled. idleUntil advances the main looper in 10 ms steps while also
 * sleeping, since loading runs on other threads and its results come back through the looper.
 */
package com.viola.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import webplayer.JsBridge;
import webplayer.WebPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private LocalServer server;
    private WebPlayer webPlayer;
    private JsBridge bridge;

    @Before
    public void startWithAStream() throws Exception {
        // A decoder that turns AAC into silence, so that the audio tracks count as supported.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1))
                        .setColorFormats(new int[0]).build()).build());
        // out.remaining() & ~1 clears the low bit, so 2047 free bytes get 2046 zero bytes, an even
        // count.
        ShadowMediaCodec.addDecoder("test.aac.decoder", new ShadowMediaCodec.CodecConfig(4096, 2048,
                (in, out) -> out.put(new byte[out.remaining() & ~1])));
        // Drops media3's cached decoder lookups so that the codec just added is found.
        MediaCodecUtil.clearDecoderInfoCache();
        server = new LocalServer();
        // Each resource hls/<name> is served at /<name>; a missing resource gives a null stream
        // and fails the setup.
        for (String name : new String[] {"master.m3u8", "video.m3u8", "video.ts", "it.m3u8", "it.ts", "en.m3u8", "en.ts", "sub.m3u8", "sub.vtt"}) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("hls/" + name)) {
                server.files.put("/" + name, in.readAllBytes());
            }
        }
        // The start page is the bare server root; the tests call the bridge directly rather than
        // through the page.
        Intent intent = new Intent().putExtra("start_url", server.url("/")).putExtra("update_url", server.url("/update.json"));
        webPlayer = Robolectric.buildActivity(MainActivity.class, intent).setup().get().webPlayer;
        bridge = webPlayer.bridge;
        bridge.open(server.url("/master.m3u8"));
        // Every test begins only once the state reports ready.
        idleUntil(() -> state().optBoolean("ready"));
    }

    @After
    public void stopServer() {
        server.close();
    }

    private JSONObject state() {
        try {
            return new JSONObject(bridge.state());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private boolean selected(String type, int index) {
        // A missing track list or index throws NullPointerException here, which fails the test
        // rather than returning false.
        return state().optJSONArray(type).optJSONObject(index).optBoolean("sel");
    }

    private String lastScript() {
        // The WebView shadow keeps only the latest evaluated script, so an event check must happen
        // before another script replaces it.
        return shadowOf(webPlayer.webView).getLastEvaluatedJavascript();
    }

    private void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms of looper time plus a 5 ms real sleep; the final assert fails
        // the test if the condition never held.
        for (int wait = 0; wait < 1000 && !condition.getAsBoolean(); wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void openListsTheTracksAndSelectionFollowsThePage() throws Exception {
        JSONObject state = state();
        // dur and pos share a unit: the stream is 2000 long, and the seeks below go to 1500.
        assertEquals(2000, state.getLong("dur"));
        assertFalse(state.getBoolean("live"));
        JSONArray audio = state.getJSONArray("audio");
        assertEquals("it", audio.getJSONObject(0).getString("lang"));
        assertEquals("English", audio.getJSONObject(1).getString("label"));
        // Selection can lag the ready state, so this waits instead of reading the state once.
        idleUntil(() -> selected("audio", 0));
        assertEquals("Sottotitoli", state.getJSONArray("text").getJSONObject(0).getString("label"));
        assertFalse(selected("text", 0));
        assertTrue(lastScript().contains("_emit('loadedmetadata')"));

        bridge.selectAudio(1);
        idleUntil(() -> selected("audio", 1) && !selected("audio", 0));
        bridge.selectText(0);
        idleUntil(() -> selected("text", 0));
        // -1 turns subtitles off.
        bridge.selectText(-1);
        idleUntil(() -> !selected("text", 0));
        // An index past the two audio tracks leaves the current choice, track 1, selected.
        bridge.selectAudio(5);
        idleUntil(() -> selected("audio", 1));
    }

    @Test
    public void playPauseSeekStopAndExit() throws Exception {
        bridge.play();
        // Both must hold: the state unpaused and the page told of playing through the last script.
        idleUntil(() -> !state().optBoolean("paused") && lastScript().contains("_emit('playing')"));
        bridge.pause();
        idleUntil(() -> state().optBoolean("paused"));
        bridge.seekTo(1500);
        idleUntil(() -> state().optLong("pos") == 1500);

        bridge.stop();
        // Idling first lets any work that stop posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{}", bridge.state());
        assertEquals(View.INVISIBLE, webPlayer.videoView.getVisibility());
        bridge.exitApp();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(webPlayer.activity.isFinishing());
    }

    @Test
    public void behindTheLiveWindowRestartsAndOtherErrorsReachThePage() throws Exception {
        bridge.seekTo(1500);
        idleUntil(() -> state().optLong("pos") == 1500);
        // The listener is called directly, as the player would call it; with code 1002 playback
        // returns to position 0 and becomes ready again, and no error script is run.
        webPlayer.listener.onPlayerError(new PlaybackException("behind", null, 1002));
        idleUntil(() -> state().optLong("pos") == 0 && state().optBoolean("ready"));
        assertFalse(lastScript().contains("error"));

        webPlayer.listener.onPlayerError(new PlaybackException("failed", null, 2001));
        // No idling comes before this assert, so the error script for code 2001 is evaluated
        // during the listener call itself.
        assertTrue(lastScript().contains("_emit('error')"));
    }
}
