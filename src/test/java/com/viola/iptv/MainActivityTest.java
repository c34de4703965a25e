/*
 * Robolectric test that starts MainActivity with both addresses pointed at a LocalServer, then
 * checks the view stack, the loaded page, the NativePlayer bridge before any stream is open, and
 * that the update check reaches the server.
 */
package com.viola.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import iptv.ui.VideoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webplayer.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsThePageOverTheVideoAndChecksForUpdates() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Intent intent = new Intent().putExtra("start_url", server.url("/index.html"))
                    .putExtra("update_url", server.url("/update.json"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            // The content frame's only child is MainActivity's FrameLayout, which holds the video
            // first and the WebView second.
            ViewGroup screen = (ViewGroup) root.getChildAt(0);
            assertTrue(screen.getChildAt(0) instanceof VideoScreen);
            assertEquals(View.INVISIBLE, screen.getChildAt(0).getVisibility());
            WebView webView = (WebView) screen.getChildAt(1);
            assertEquals(server.url("/index.html"), shadowOf(webView).getLastLoadedUrl());
            JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("NativePlayer");
            assertEquals("1.0.13", bridge.version());
            // With no stream opened, the bridge's state is an empty JSON object.
            assertEquals("{}", bridge.state());

            // The request arrives on the server's thread, so this polls up to 200 times 10 ms,
            // about two seconds.
            for (int wait = 0; wait < 200 && server.requests.isEmpty(); wait++) {
                Thread.sleep(10);
            }
            assertEquals("/update.json", server.requests.get(0));
            // Runs whatever the check posted to the main looper while the server is still open.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
