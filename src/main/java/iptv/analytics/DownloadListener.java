package iptv.analytics;

import android.app.AlertDialog;

import iptv.audio.DownloadManager;

/** The download's progress, shown in the progress dialog. */
public final class DownloadListener {
    public final int kind;
    public final DownloadManager manager;
    public final AlertDialog dialog;

    public DownloadListener(DownloadManager manager, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.dialog = dialog;
    }

    /** Called on the download's thread with the bytes read so far and the total, or -1 when unknown. */
    public final void onProgress(long done, long total) {
        String progress = total > 0 ? done * 100 / total + "%" : done / 1024 + " KB";
        manager.handler.post(() -> dialog.setMessage(progress));
    }
}
