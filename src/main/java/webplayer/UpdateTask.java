package webplayer;

import android.os.Handler;

import iptv.audio.DownloadManager;
import iptv.player.UiTask;

import org.json.JSONObject;

/** Kind 0 starts a background thread that runs the check (any other kind). */
public final class UpdateTask implements Runnable {

    public final int kind;

    public final DownloadManager updater;

    public UpdateTask(DownloadManager updater, int kind) {
        this.kind = kind;
        this.updater = updater;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            DownloadManager updater = this.updater;
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(DownloadManager.fetchUpdateInfo());
            } catch (Exception e) {
                return;
            }
            int versionCode = jSONObject.optInt("versionCode");
            String versionName = jSONObject.optString("versionName");
            String apk = jSONObject.optString("apk");
            // Post the offer only for a higher version code with an APK link.
            if (versionCode > 10013) {
                if (apk.length() != 0) {
                    Handler handler = (Handler) updater.handler;
                    handler.post(new UiTask(updater, versionName, apk, 4));
                }
            }
            return;
        }
        new Thread(new UpdateTask(this.updater, 1)).start();
    }
}
