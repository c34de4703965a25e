/*
 * Builds the screen as a transparent WebView stacked over a hidden VideoScreen, hands both to a
 * WebPlayer whose bridge the page reaches as NativePlayer, loads the start page and runs the
 * update check. Both addresses come from setting, so launch intent extras can replace the string
 * resources. onDestroy releases the player before the activity goes.
 */
package com.viola.iptv;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import iptv.audio.DownloadManager;
import iptv.ui.VideoScreen;

import webplayer.CutoutHelper;
import webplayer.UpdateTask;
import webplayer.WebPlayer;

/** The start: the page in a WebView over the native video view, driven through the JavaScript bridge. */
public class MainActivity extends Activity {
    public WebPlayer webPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-edge cutout layout needs API 28; the attributes are copied out, changed and set
        // back so the window applies them.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            CutoutHelper.allowShortEdgeCutout(attributes);
            getWindow().setAttributes(attributes);
        }
        VideoScreen videoScreen = new VideoScreen(this);
        videoScreen.setVisibility(View.INVISIBLE);
        WebView webView = new WebView(this);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout root = new FrameLayout(this);
        // Child order sets the stacking: the video, added first, lies under the WebView, whose
        // transparent background lets it show through.
        root.addView(videoScreen);
        root.addView(webView);
        setContentView(root);
        webPlayer = new WebPlayer(this, videoScreen, webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, since an added interface is only visible to pages loaded
        // after it.
        webView.addJavascriptInterface(webPlayer.bridge, "NativePlayer");
        webView.loadUrl(setting("start_url", R.string.start_url));
        // The DownloadManager constructor stores the update address in a static field, which
        // fetchUpdateInfo then reads.
        new UpdateTask(new DownloadManager(this, setting("update_url", R.string.update_url)), 0).run();
    }

    /** A setting: the launch intent's extra of that name, else the string resource. */
    private String setting(String name, int resource) {
        String value = getIntent().getStringExtra(name);
        return value != null ? value : getString(resource);
    }

    @Override
    protected void onDestroy() {
        webPlayer.release();
        super.onDestroy();
    }
}
