/*
 * A runner, not a check: it starts MainActivity under Robolectric, with start_url and update_url
 * taken from system properties when they are set, and waits up to about two seconds for an update
 * dialog. It then prints each view of the screen and whether it is shown, the loaded page, the
 * bridge's version and state, and any dialog's message. It asserts nothing, so it passes whatever
 * it prints.
 */
package com.viola.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here, and prints what its screen holds (see the README):
 * mvn -B test -Dtest=Start [-Dstart_url=...] [-Dupdate_url=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws InterruptedException {
        Intent intent = new Intent();
        for (String setting : new String[] {"start_url", "update_url"}) {
            // Only properties that are set become extras; the others fall back to MainActivity's
            // string resources.
            if (System.getProperty(setting) != null) {
                intent.putExtra(setting, System.getProperty(setting));
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Polls 20 times, sleeping 100 ms for the background check and then running what it posted
        // to the main looper; it stops early once a dialog exists.
        for (int wait = 0; wait < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            System.out.println("view " + i + ": " + screen.getChildAt(i).getClass().getName()
                    + (screen.getChildAt(i).isShown() ? " (shown)" : " (hidden)"));
        }
        WebView webView = (WebView) screen.getChildAt(1);
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl() + ", bridge NativePlayer answers version "
                + activity.webPlayer.bridge.version() + " and state " + activity.webPlayer.bridge.state());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be an offer or a failure dialog; either message is printed as it
        // is.
        System.out.println("update offer: " + (offer == null ? "none" : shadowOf(offer).getMessage()));
    }
}
