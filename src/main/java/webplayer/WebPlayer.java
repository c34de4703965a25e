/*
 * Connects a media3 player, the native video view and a WebView page. Page commands run on a
 * main-thread handler; player callbacks lead to updateState, which rebuilds a JSON snapshot and
 * the cached audio and text track lists, and emitEvent then calls the page's __nativeVideo._emit
 * hook. The bridge reads the snapshot from its own thread, hence the volatile field. release tears
 * down the player and returns each mutable field to its starting value.
 */
package webplayer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.webkit.WebView;

import androidx.media3.common.Format;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks.Group;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Util;

import com.google.common.collect.ImmutableList;
import com.viola.iptv.MainActivity;

import iptv.analytics.EventDispatcher;
import iptv.player.PlaybackInfo;
import iptv.player.PlayerImpl;
import iptv.player.ReleaseTimeoutEvent;
import iptv.tasks.RefreshTask;
import iptv.ui.VideoScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebPlayer {

    public final MainActivity activity;

    public final VideoScreen videoView;

    public final WebView webView;

    /**
     * Main-looper handler; bridge commands run here, so player calls happen on the main thread.
     */
    public final Handler handler;
    /**
     * Null when no player exists; callers here check before use.
     */
    public PlayerImpl exoPlayer;
    /**
     * Set on the first ready state and cleared only by release.
     */
    public boolean ready;
    /**
     * Lists of (track group, track index) pairs from the last updateState, in the same order as
     * the JSON text and audio arrays.
     */
    public Object textTracks;
    public Object audioTracks;
    /**
     * Written on the main thread and read by the bridge thread.
     */
    public volatile String stateJson;
    public final JsBridge bridge;

    /**
     * Removed from the handler on release so no refresh runs after teardown.
     */
    public final RefreshTask refreshTask;

    public final PlayerListener listener;

    public WebPlayer(MainActivity activity, VideoScreen videoView, WebView webView) {
        this.activity = activity;
        this.videoView = videoView;
        this.webView = webView;
        this.handler = new Handler(Looper.getMainLooper());
        // Empty until the first update, so earlier selections find no track.
        Object empty = Collections.emptyList();
        this.textTracks = empty;
        this.audioTracks = empty;
        this.stateJson = "{}";
        this.bridge = new JsBridge(this);
        this.refreshTask = new RefreshTask(4, this);
        this.listener = new PlayerListener(this);
    }

    /** Refreshes the state and notifies the page's native video shim of the event. */
    public static final void emitEvent(WebPlayer webPlayer, String event) {
        // Updating first means a page handler that calls state() sees values after the event.
        webPlayer.updateState();
        // The && guard makes the script do nothing on pages without the shim.
        String script = "window.__nativeVideo && window.__nativeVideo._emit('" + event + "')";
        webPlayer.webView.evaluateJavascript(script, null);
    }

    /** Selects the given track for the track type; a null text track disables text. */
    public static final void applyTrack(WebPlayer webPlayer, int trackType, Pair track) {
        PlayerImpl exoPlayer = webPlayer.exoPlayer;
        if (exoPlayer != null) {
            TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
            TrackSelectionParameters.Builder builder = parameters.buildUpon();
            if (track == null) {
                // A null audio track leaves the parameters unchanged, so only the snapshot is
                // refreshed.
                if (trackType == 3) {
                    builder.setTrackTypeDisabled(trackType, true);
                }
            } else {
                // Re-enables the type, undoing an earlier text disable when a track is chosen
                // again.
                builder.setTrackTypeDisabled(trackType, false);
                Group group = (Group) track.getFirst();
                int trackIndex = ((Number) track.getSecond()).intValue();
                // The override pins exactly this one track of its group and replaces any earlier
                // override for the type.
                ImmutableList indices = ImmutableList.of(trackIndex);
                TrackGroup trackGroup = group.getMediaTrackGroup();
                builder.setOverrideForType(new TrackSelectionOverride(trackGroup, indices));
            }
            exoPlayer.setTrackSelectionParameters(builder.build());
            webPlayer.updateState();
        }
    }

    /**
     * Builds one object per pair in list order, such as {"label":"","lang":"en","sel":true}; a
     * missing label or language becomes an empty string, and sel tells whether the player has that
     * track selected.
     */
    public static JSONArray buildTracksJson(List tracks) throws JSONException {
        JSONArray array = new JSONArray();
        for (Pair track : (List<Pair>) tracks) {
            Group group = (Group) track.getFirst();
            int index = ((Number) track.getSecond()).intValue();
            Format format = group.getMediaTrackGroup().getFormat(index);
            String label = format.label;
            if (label == null) {
                label = "";
            }
            String lang = format.language;
            if (lang == null) {
                lang = "";
            }
            array.put(new JSONObject().put("label", label).put("lang", lang).put("sel", group.isTrackSelected(index)));
        }
        return array;
    }

    /** Lists (group, track index) pairs of the supported tracks of the given type. */
    public static ArrayList collectTrackGroups(PlayerImpl exoPlayer, int trackType) {
        Iterable groups = exoPlayer.getCurrentTracks().getGroups();
        ArrayList matching = new ArrayList<>();
        // Keeps only groups of the requested type, 1 for audio and 3 for text as used here.
        for (Object group : groups) {
            if (((Group) group).getMediaTrackGroup().type == trackType) {
                matching.add(group);
            }
        }
        ArrayList tracks = new ArrayList<>();
        for (Group group : (ArrayList<Group>) matching) {
            // Unsupported tracks are skipped, so list positions differ from in-group indices:
            // group A with tracks 0 and 2 supported and group B with track 0 give (A,0), (A,2),
            // (B,0), and index 2 picks B's track.
            for (int index = 0; index < group.length; index++) {
                if (group.isTrackSupported(index)) {
                    tracks.add(new Pair(group, Integer.valueOf(index)));
                }
            }
        }
        return tracks;
    }

    public final void release() {
        // Drops any queued refresh before the player goes away.
        this.handler.removeCallbacks(this.refreshTask);
        PlayerImpl exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            // Detached first so later player callbacks no longer reach this object.
            exoPlayer.removeListener(this.listener);
            // Logs the player's identity hash, device details and the library modules, read under
            // the MediaLibraryInfo lock.
            StringBuilder sb = new StringBuilder("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(exoPlayer)));
            sb.append(" [AndroidXMedia3/1.5.1] [");
            sb.append(Util.DEVICE_DEBUG_INFO);
            sb.append("] [");
            String libraryInfo = "";
            synchronized (MediaLibraryInfo.class) {
                libraryInfo = MediaLibraryInfo.registeredModules();
            }
            sb.append(libraryInfo);
            sb.append("]");
            Log.i("ExoPlayerImpl", sb.toString());
            // The steps below perform the player's release: check the thread, stop noisy-audio
            // handling, abandon audio focus, then stop the internal player.
            exoPlayer.verifyThread();
            exoPlayer.audioBecomingNoisyManager.disable();
            exoPlayer.wakeLockManager.getClass();
            exoPlayer.wifiLockManager.getClass();
            PlayerImpl.AudioFocusManager focus = exoPlayer.audioFocusManager;
            focus.playerControl = null;
            focus.abandonAudioFocusIfHeld();
            focus.setAudioFocusState(0);
            // If the internal player does not confirm release, listeners get a release-timeout
            // event before they are released.
            if (!exoPlayer.internalPlayer.release()) {
                exoPlayer.listeners.send(10, new ReleaseTimeoutEvent(1));
            }
            exoPlayer.listeners.release();
            exoPlayer.playbackInfoUpdateHandler.removeCallbacksAndMessages(null);
            PlayerImpl.BandwidthMeter meter = exoPlayer.bandwidthMeter;
            EventDispatcher collector = exoPlayer.eventDispatcher;
            // Unregisters the event dispatcher from the bandwidth meter; a CopyOnWriteArrayList
            // iterates a snapshot, so removing inside the loop is allowed.
            CopyOnWriteArrayList entries = (CopyOnWriteArrayList) ((PlayerImpl.DefaultBandwidthMeter) meter).eventDispatcher.listeners;
            for (PlayerImpl.ListenerEntry entry : (CopyOnWriteArrayList<PlayerImpl.ListenerEntry>) entries) {
                if (entry.listener == collector) {
                    entry.released = true;
                    entries.remove(entry);
                }
            }
            PlaybackInfo state = exoPlayer.playbackInfo;
            // A player sleeping for offload gets its position estimated before the state changes.
            if (state.sleepingForOffload) {
                exoPlayer.playbackInfo = state.copyWithEstimatedPosition();
            }
            // State 1 is idle; the buffered position collapses to the current position and the
            // total buffered duration to zero.
            PlaybackInfo idleState = exoPlayer.playbackInfo.copyWithState(1);
            exoPlayer.playbackInfo = idleState;
            PlaybackInfo resetState = idleState.copyWithLoadingPeriodId(idleState.periodId);
            exoPlayer.playbackInfo = resetState;
            resetState.bufferedPositionUs = resetState.positionUs;
            exoPlayer.playbackInfo.totalBufferedDurationUs = 0L;
            EventDispatcher releasedCollector = exoPlayer.eventDispatcher;
            HandlerWrapper collectorHandler = releasedCollector.handler;
            // Throws if the dispatcher has no handler, so the release task is never posted to
            // null.
            Assertions.checkStateNotNull(collectorHandler);
            collectorHandler.post(new EventDispatcher.ReleaseTask(0, releasedCollector));
            exoPlayer.trackSelector.release();
            exoPlayer.removeSurfaceCallbacks();
            // Only a surface the player created itself is released here.
            Surface surface = exoPlayer.ownedSurface;
            if (surface != null) {
                surface.release();
                exoPlayer.ownedSurface = null;
            }
            exoPlayer.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
        }
        // Runs even when no player existed: hides the view (4 is invisible), lets the screen
        // sleep, and clears ready so the next player emits loadedmetadata again.
        this.exoPlayer = null;
        this.videoView.setPlayer(null);
        this.videoView.setVisibility(4);
        this.videoView.setKeepScreenOn(false);
        this.ready = false;
        Object empty = Collections.emptyList();
        this.audioTracks = empty;
        this.textTracks = empty;
        this.stateJson = "{}";
    }

    public final void updateState() {
        try {
            PlayerImpl exoPlayer = this.exoPlayer;
            // Without a player the snapshot is the empty object, as after release.
            if (exoPlayer == null) {
                this.stateJson = "{}";
                return;
            }
            boolean live = exoPlayer.isCurrentMediaItemLive();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ready", this.ready);
            // paused follows playWhenReady, so a stream buffering while meant to play reports
            // false.
            jSONObject.put("paused", !exoPlayer.getPlayWhenReady());
            jSONObject.put("pos", exoPlayer.getCurrentPosition());
            // C.TIME_UNSET marks an unknown duration and becomes -1.
            jSONObject.put("dur", exoPlayer.getDuration() == -9223372036854775807L ? -1L : exoPlayer.getDuration());
            jSONObject.put("live", live);
            jSONObject.put("seekable", exoPlayer.isCurrentMediaItemSeekable());
            // For a live item with a non-empty timeline, edge is the current window's default
            // position in milliseconds, else -1.
            jSONObject.put("edge", (live && !exoPlayer.getCurrentTimeline().isEmpty()) ? Util.usToMs(exoPlayer.getCurrentTimeline().getWindow(exoPlayer.getCurrentMediaItemIndex(), new Timeline.Window(), 0L).defaultPositionUs) : -1L);
            // Caches the same lists that feed the JSON, keeping indices aligned for
            // SelectTrackTask.
            ArrayList audio = collectTrackGroups(exoPlayer, 1);
            this.audioTracks = audio;
            ArrayList text = collectTrackGroups(exoPlayer, 3);
            this.textTracks = text;
            jSONObject.put("audio", buildTracksJson(audio));
            jSONObject.put("text", buildTracksJson(text));
            this.stateJson = jSONObject.toString();
        } catch (Throwable th) {
            // rethrowUnchecked never returns, so this throw statement itself is never reached.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable leaves
        // as is.
        throw (T) thrown;
    }
}
