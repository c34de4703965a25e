package webplayer;

import D.y_2;

import android.content.DialogInterface;

public final class UrlClickListener implements DialogInterface.OnClickListener {
    public final y_2 updater;

    public final String url;

    public UrlClickListener(y_2 updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.updater.k(this.url);
    }
}
