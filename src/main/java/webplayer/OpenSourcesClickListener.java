/*
 * Dialog click handler that opens the system settings screen where the user lets this app install
 * unknown apps.
 */
package webplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import iptv.audio.DownloadManager;

public final class OpenSourcesClickListener implements DialogInterface.OnClickListener {
    public final DownloadManager updater;

    public OpenSourcesClickListener(DownloadManager updater) {
        this.updater = updater;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadManager updater = this.updater;
        try {
            // The package: URI points that screen at this app; if starting it throws, the
            // updater's failure path runs instead.
            updater.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + updater.activity.getPackageName())));
        } catch (Exception e) {
            updater.showFailure();
        }
    }
}
