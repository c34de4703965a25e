/*
 * Exercises the update flow against a LocalServer serving a dummy APK body. check writes a
 * description with the given version code and optional apk address, runs UpdateTask with kind 1 on
 * the test thread, idles the main looper and returns the newest dialog. The tests cover which
 * descriptions bring an offer, a successful download that ends in the package installer intent,
 * and a failed one that ends in the unknown-sources settings intent. Downloads run on their own
 * thread, so idleUntil polls for their results.
 */
package com.viola.iptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import iptv.audio.DownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import webplayer.UpdateTask;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APK = "not really an apk".getBytes(StandardCharsets.UTF_8);
    private LocalServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        server.files.put("/app.apk", APK);
        // The start-up check reads /none, which gets a 404 and leaves no dialog, as the first
        // assert of offersOnlyAHigherVersionWithAnApk depends on.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("update_url", server.url("/none"))).setup().get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the check against the description, as the start's thread does, and returns the dialog it shows. */
    private AlertDialog check(int versionCode, String apk) {
        String description = "{\"versionCode\":" + versionCode + ",\"versionName\":\"1.0.14\"" + (apk == null ? "" : ",\"apk\":\"" + server.url(apk) + "\"") + "}";
        // Replaces the previous description, so repeated checks in one test each see their own.
        server.files.put("/update.json", description.getBytes(StandardCharsets.UTF_8));
        new UpdateTask(new DownloadManager(activity, server.url("/update.json")), 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no dialog has been shown in this test, which is how a missing offer is
        // detected.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about five seconds.
        for (int wait = 0; wait < 500 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void offersOnlyAHigherVersionWithAnApk() {
        // The latest dialog stays null only until an offer appears, so the case that brings an
        // offer has to come last.
        assertNull(check(10013, "/app.apk"));
        assertNull(check(10014, null));
        AlertDialog offer = check(10014, "/app.apk");
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.0.14"));
    }

    @Test
    public void acceptingDownloadsAndStartsTheInstaller() throws Exception {
        check(10014, "/app.apk").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting shows the progress dialog, which is now the latest.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The download runs on its own thread, so this polls until an activity start is recorded.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file in the cache's updates folder goes to the installer as a content URI, not as a
        // file path.
        assertEquals("content://com.viola.iptv.files/updates/update.apk", install.getDataString());
        // The bytes on disk equal the served body, so copy wrote the whole response.
        assertArrayEquals(APK, Files.readAllBytes(new File(activity.getCacheDir(), "updates/update.apk").toPath()));
    }

    @Test
    public void aFailedDownloadOffersTheUnknownSourcesSettings() throws Exception {
        // The server has no body for /missing.apk, so open sees 404 and throws.
        check(10014, "/missing.apk").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Waits for another dialog, the one showFailure shows, to replace the progress dialog as
        // the latest.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        assertFalse(progress.isShowing());
        // The positive button of the failure dialog is handled by OpenSourcesClickListener.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:com.viola.iptv", settings.getDataString());
    }
}
