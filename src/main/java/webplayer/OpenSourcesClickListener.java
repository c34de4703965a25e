package webplayer;

import D.y_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.viola.iptv.MainActivity;

public final class OpenSourcesClickListener implements DialogInterface.OnClickListener {
    public final y_2 updater;

    public OpenSourcesClickListener(y_2 updater) {
        this.updater = updater;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        y_2 updater = this.updater;
        try {
            ((MainActivity) updater.i).startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + ((MainActivity) updater.i).getPackageName())));
        } catch (Exception e) {
            updater.l();
        }
    }
}
