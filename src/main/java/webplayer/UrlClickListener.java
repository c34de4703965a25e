/*
 * Dialog click handler that passes the URL given at construction to the updater's startDownload.
 */
package webplayer;

import android.content.DialogInterface;

import iptv.audio.DownloadManager;

public final class UrlClickListener implements DialogInterface.OnClickListener {
    public final DownloadManager updater;

    public final String url;

    public UrlClickListener(DownloadManager updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.updater.startDownload(this.url);
    }
}
