package webplayer;

import B.Y_2;

import D.y_2;

import android.os.Handler;

import org.json.JSONObject;

/** Kind 0 starts a background thread that runs the check (any other kind). */
public final class UpdateTask implements Runnable {

    public final int kind;

    public final y_2 updater;

    public UpdateTask(y_2 updater, int kind) {
        this.kind = kind;
        this.updater = updater;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            y_2 updater = this.updater;
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(y_2.m());
            } catch (Exception e) {
                return;
            }
            int versionCode = jSONObject.optInt("versionCode");
            String versionName = jSONObject.optString("versionName");
            String apk = jSONObject.optString("apk");
            // Post the offer only for a higher version code with an APK link.
            if (versionCode > 10013) {
                if (apk.length() != 0) {
                    Handler handler = (Handler) updater.j;
                    handler.post(new Y_2(updater, versionName, apk, 4));
                }
            }
            return;
        }
        new Thread(new UpdateTask(this.updater, 1)).start();
    }
}
