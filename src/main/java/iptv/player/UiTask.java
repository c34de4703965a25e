/*
 * A Runnable that performs one UI-side job, chosen by kind, with an owner and two payloads whose
 * types depend on the case. Kind 0 refreshes the analytics period queue and kind 1 synchronizes a
 * SurfaceView redraw. Kinds 2 and 3 download an update file and then install it, and any other
 * kind shows the update prompt. The download job runs wherever it is posted, then posts its result
 * to the manager's handler as a kind 3 task, so the dialog and install intent are handled on that
 * handler.
 */
package iptv.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList.Builder;
import com.viola.iptv.MainActivity;

import iptv.analytics.DownloadListener;
import iptv.analytics.EventDispatcher;
import iptv.analytics.MediaPeriodQueue;
import iptv.analytics.SurfaceUtil;
import iptv.audio.DownloadManager;
import iptv.files.PathStrategy;
import iptv.ui.PlayerViewWrapper;
import iptv.ui.SurfaceCallback;
import iptv.ui.SurfaceSyncs;
import iptv.ui.Transactions;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import webplayer.UrlClickListener;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object payload2;

    public UiTask(Object owner, Object payload, Object payload2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.payload2 = payload2;
    }

    @Override
    public final void run() {
        Object owner = this.owner;
        Object payload = this.payload;
        Object payload2 = this.payload2;
        switch (this.kind) {
            case 0:
                PlayerStateHolder playerStateHolder = (PlayerStateHolder) owner;
                playerStateHolder.getClass();
                ImmutableList ids = ((Builder) payload).build();
                EventDispatcher eventDispatcher = playerStateHolder.dispatcher;
                Player player = eventDispatcher.player;
                player.getClass();
                MediaPeriodQueue mediaPeriodQueue = eventDispatcher.periodQueue;
                mediaPeriodQueue.getClass();
                // Replaces the period list. When the list is non-empty, its first id becomes the
                // playing id and payload2 the reading id; payload2 must then be non-null, or
                // getClass() throws.
                mediaPeriodQueue.periodIds = ImmutableList.copyOf(ids);
                if (!ids.isEmpty()) {
                    mediaPeriodQueue.playingId = (MediaPeriodId) ids.get(0);
                    payload2.getClass();
                    mediaPeriodQueue.readingId = (MediaPeriodId) payload2;
                }
                // currentId is computed only when none is set yet, from the player, the period
                // list, the playing id and the queue's period.
                if (((MediaPeriodId) mediaPeriodQueue.currentId) == null) {
                    mediaPeriodQueue.currentId = MediaPeriodQueue.findCurrentId(player, (ImmutableList) mediaPeriodQueue.periodIds,
                            (MediaPeriodId) mediaPeriodQueue.playingId, (Period) mediaPeriodQueue.period);
                }
                mediaPeriodQueue.updateTimeline(player.getCurrentTimeline());
                return;
            case 1:
                PlayerViewWrapper playerViewWrapper = (PlayerViewWrapper) owner;
                playerViewWrapper.getClass();
                SurfaceView surfaceView = (SurfaceView) payload;
                // Only a view attached to a window has a root surface control. Without one nothing
                // happens, and payload2 is not run.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = SurfaceSyncs.newSyncGroup();
                    playerViewWrapper.target = syncGroup;
                    // The root joins a new sync group stored on the wrapper, and the add must
                    // succeed. Then payload2 runs, and a new transaction is applied through
                    // applyOnDraw.
                    Assertions.checkState(syncGroup.add(rootSurfaceControl, new SurfaceCallback()));
                    ((Runnable) payload2).run();
                    SurfaceUtil.applyOnDraw(rootSurfaceControl, Transactions.newTransaction());
                }
                return;
            case 2:
                DownloadManager downloadManager = (DownloadManager) owner;
                String url = (String) payload;
                AlertDialog alertDialog = (AlertDialog) payload2;
                // If download throws an Exception, file stays null, which the kind 3 task reports
                // as a failure. The result is posted to the manager's handler in either case.
                File file = null;
                try {
                    file = downloadManager.download(url, new DownloadListener(downloadManager, alertDialog, 5));
                } catch (Exception ignored) {
                }
                ((Handler) downloadManager.handler).post(new UiTask(alertDialog, file, downloadManager, 3));
                return;
            case 3:
                AlertDialog progressDialog = (AlertDialog) owner;
                File apkFile = (File) payload;
                DownloadManager manager = (DownloadManager) payload2;
                // The progress dialog is dismissed first, whether the download succeeded or
                // failed.
                progressDialog.dismiss();
                if (apkFile == null) {
                    manager.showFailure();
                    return;
                }
                MainActivity mainActivity = (MainActivity) manager.activity;
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    // Builds the content:// URI of the file under the longest matching configured root.
                    PathStrategy pathStrategy = PathStrategy.of(mainActivity, mainActivity.getPackageName() + ".files");
                    String canonicalPath;
                    try {
                        canonicalPath = apkFile.getCanonicalPath();
                    } catch (IOException e) {
                        throw new IllegalArgumentException("Failed to resolve canonical path for " + apkFile);
                    }
                    Map.Entry root = null;
                    // The longest matching root wins. With roots /data/f and /data/f/up, a file at
                    // /data/f/up/a.apk uses /data/f/up.
                    for (Map.Entry candidate : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
                        String path = ((File) candidate.getValue()).getPath();
                        if (PathStrategy.belongsTo(canonicalPath, path) && (root == null
                                || path.length() > ((File) root.getValue()).getPath().length())) {
                            root = candidate;
                        }
                    }
                    if (root == null) {
                        throw new IllegalArgumentException("Failed to find configured root that contains "
                                + canonicalPath);
                    }
                    String path = ((File) root.getValue()).getPath();
                    // Drops the root and its separator: root /data/f with /data/f/up/a.apk gives
                    // up/a.apk. A root ending in "/" already includes the separator.
                    String relativePath = path.endsWith("/") ? canonicalPath.substring(path.length())
                            : canonicalPath.substring(path.length() + 1);
                    // The root name is encoded whole, while the relative path keeps its "/"
                    // separators.
                    String encodedPath = Uri.encode((String) root.getKey()) + "/" + Uri.encode(relativePath, "/");
                    uri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(encodedPath).build();
                } else {
                    uri = Uri.fromFile(apkFile);
                }
                // Asks the system to open the file as an Android package archive.
                Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(268435457);
                Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
                try {
                    mainActivity.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    // Any failure to start the installer is shown with the same failure message as
                    // a failed download.
                    manager.showFailure();
                    return;
                }
            default:
                String version = (String) payload;
                Intrinsics.checkNotNull(version);
                String downloadUrl = (String) payload2;
                DownloadManager updater = (DownloadManager) owner;
                Activity activity = (MainActivity) updater.activity;
                // No dialog is shown for an activity that is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // The positive button passes the updater and download URL to UrlClickListener. The
                // negative button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(activity, 4).setTitle("Aggiornamento disponibile").setMessage("È pronta la versione " + version + " di IPTViola (tu hai la 1.1.5). La scarico e la installo adesso?").setPositiveButton("Aggiorna", new UrlClickListener(updater, downloadUrl)).setNegativeButton("Più tardi", null).show();
                return;
        }
    }
}
