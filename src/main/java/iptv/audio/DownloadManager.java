/*
 * Fetches an update description and an APK over HTTP and shows the dialogs around that.
 * fetchUpdateInfo is static and reads the address that the constructor stores in a static field,
 * so a manager must be built before it is called. startDownload shows a progress dialog and starts
 * a thread running a UiTask that gets this manager, the url and the dialog; download writes the
 * file, and showFailure offers the install settings. The private open and copy serve both the
 * description and the APK, and the handler posts work to the main thread.
 */
package iptv.audio;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.viola.iptv.MainActivity;

import iptv.analytics.DownloadListener;
import iptv.player.UiTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import webplayer.OpenSourcesClickListener;

/** The app's updater: reads the update description, downloads the APK and offers help when that fails. */
public final class DownloadManager {
    /** The update address, a setting. */
    public static volatile String updateUrl;

    public final MainActivity activity;
    public final Handler handler;

    public DownloadManager(MainActivity activity, String updateUrl) {
        this.activity = activity;
        // Bound to the main looper so that background threads, such as the progress listener's,
        // can post dialog changes.
        this.handler = new Handler(Looper.getMainLooper());
        // Each new manager replaces the static address; volatile, so a thread other than the
        // constructing one sees the latest write.
        DownloadManager.updateUrl = updateUrl;
    }

    /** Reads the update description from the update address. */
    public static String fetchUpdateInfo() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // No listener, so no progress is reported; copy closes the buffer and disconnects.
        copy(open(updateUrl), out, null);
        return out.toString("UTF-8");
    }

    /** Shows the progress dialog and downloads the APK on a background thread. */
    public void startDownload(String url) {
        AlertDialog dialog = new AlertDialog.Builder(activity, 4).setTitle("Download dell'aggiornamento")
                .setMessage("0%").setCancelable(false).show();
        new Thread(new UiTask(this, url, dialog, 2)).start();
    }

    /** Downloads url into the app's update folder, telling the listener the progress. */
    public File download(String url, DownloadListener listener) throws IOException {
        File folder = new File(activity.getCacheDir(), "updates");
        // mkdirs also returns false when the folder already exists, so its result is not checked;
        // a folder that can't be made shows up as the FileOutputStream throwing.
        folder.mkdirs();
        // The fixed name means each download overwrites the last one; UpdateTest expects this file
        // behind a content URI ending in updates/update.apk.
        File file = new File(folder, "update.apk");
        copy(open(url), new FileOutputStream(file), listener);
        return file;
    }

    /** The failure dialog: offers the settings that allow installs from this app. */
    public void showFailure() {
        // A dialog can't be shown on a finishing activity, so a failure that arrives during exit
        // is dropped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, 4).setTitle("Aggiornamento non riuscito")
                .setMessage("Non è stato possibile scaricare o installare l'aggiornamento. Consenti l'installazione da questa app e riprova.")
                .setPositiveButton("Impostazioni", new OpenSourcesClickListener(this)).setNegativeButton("Chiudi", null).show();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        // getResponseCode sends the request; only 200 passes, so a missing APK's 404 disconnects
        // and throws "HTTP 404 for <url>", the case UpdateTest uses for the failure dialog.
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + url);
        }
        return connection;
    }

    private static void copy(HttpURLConnection connection, OutputStream out, DownloadListener listener) throws IOException {
        // -1 when the server sends no length, and DownloadListener then shows kilobytes instead of
        // a percentage.
        long total = connection.getContentLength();
        long done = 0;
        byte[] buffer = new byte[16384];
        // try-with-resources closes the target and finally disconnects, even when a read or a
        // write throws.
        try (InputStream in = connection.getInputStream(); OutputStream target = out) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                target.write(buffer, 0, read);
                done += read;
                if (listener != null) {
                    // Reported after every chunk of up to 16384 bytes: with 32768 of 65536 bytes
                    // read the dialog shows 50%.
                    listener.onProgress(done, total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
