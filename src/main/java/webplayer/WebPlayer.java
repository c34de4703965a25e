package webplayer;

import B.I_2;
import B.j0_2;
import B.r_2;

import C0.H_2;

import F0.k_2;

import K0.G_2;

import Q0.a_2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.webkit.WebView;

import com.viola.iptv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u.Q_2;
import u.T_2;
import u.U_2;
import u.Y_2;
import u.o_2;
import u.z_2;

import x.l;
import x.s_2;
import x.w_2;

public final class WebPlayer {

    public final MainActivity activity;

    public final H_2 videoView;

    public final WebView webView;

    public final Handler handler;
    public I_2 exoPlayer;
    public boolean ready;
    public Object textTracks;
    public Object audioTracks;
    public volatile String stateJson;
    public final JsBridge bridge;

    public final k_2 refreshTask;

    public final PlayerListener listener;

    public WebPlayer(MainActivity activity, H_2 videoView, WebView webView) {
        this.activity = activity;
        this.videoView = videoView;
        this.webView = webView;
        this.handler = new Handler(Looper.getMainLooper());
        Object empty = R0.b_2.h;
        this.textTracks = empty;
        this.audioTracks = empty;
        this.stateJson = "{}";
        this.bridge = new JsBridge(this);
        this.refreshTask = new k_2(4, this);
        this.listener = new PlayerListener(this);
    }

    /** Refreshes the state and notifies the page's native video shim of the event. */
    public static final void emitEvent(WebPlayer webPlayer, String event) {
        webPlayer.updateState();
        String script = "window.__nativeVideo && window.__nativeVideo._emit('" + event + "')";
        webPlayer.webView.evaluateJavascript(script, null);
    }

    /** Selects the given track for the track type; a null text track disables text. */
    public static final void applyTrack(WebPlayer webPlayer, int trackType, a_2 track) {
        I_2 exoPlayer = webPlayer.exoPlayer;
        if (exoPlayer != null) {
            O.j_2 parameters = exoPlayer.B();
            O.i_2 builder = new O.i_2(parameters);
            if (track == null) {
                if (trackType == 3) {
                    builder.i(trackType, true);
                }
            } else {
                builder.i(trackType, false);
                Y_2 group = (Y_2) track.h;
                int trackIndex = ((Number) track.i).intValue();
                K0.Y_2 indices = G_2.o(trackIndex);
                T_2 trackGroup = group.b;
                builder.h(new U_2(trackGroup, indices));
            }
            exoPlayer.M(new O.j_2(builder));
            webPlayer.updateState();
        }
    }

    public static JSONArray buildTracksJson(List tracks) throws JSONException {
        JSONArray array = new JSONArray();
        for (a_2 track : (List<a_2>) tracks) {
            Y_2 group = (Y_2) track.h;
            int index = ((Number) track.i).intValue();
            o_2 format = group.b.d[index];
            String label = format.b;
            if (label == null) {
                label = "";
            }
            String lang = format.d;
            if (lang == null) {
                lang = "";
            }
            array.put(new JSONObject().put("label", label).put("lang", lang).put("sel", group.e[index]));
        }
        return array;
    }

    /** Lists (group, track index) pairs of the supported tracks of the given type. */
    public static ArrayList collectTrackGroups(I_2 exoPlayer, int trackType) {
        Iterable groups = exoPlayer.v().a;
        ArrayList matching = new ArrayList<>();
        for (Object group : groups) {
            if (((Y_2) group).b.c == trackType) {
                matching.add(group);
            }
        }
        ArrayList tracks = new ArrayList<>();
        for (Y_2 group : (ArrayList<Y_2>) matching) {
            for (int index = 0; index < group.a; index++) {
                if (group.b(index)) {
                    tracks.add(new a_2(group, Integer.valueOf(index)));
                }
            }
        }
        return tracks;
    }

    public final void release() {
        this.handler.removeCallbacks(this.refreshTask);
        I_2 exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.H(this.listener);
            StringBuilder sb = new StringBuilder("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(exoPlayer)));
            sb.append(" [AndroidXMedia3/1.5.1] [");
            sb.append(w_2.e);
            sb.append("] [");
            HashSet hashSet = z_2.a;
            String libraryInfo = "";
            synchronized (z_2.class) {
                libraryInfo = z_2.b;
            }
            sb.append(libraryInfo);
            sb.append("]");
            l.q("ExoPlayerImpl", sb.toString());
            exoPlayer.S();
            exoPlayer.A.b();
            exoPlayer.C.getClass();
            exoPlayer.D.getClass();
            B.g_2 focus = exoPlayer.B_3;
            focus.c = null;
            focus.a();
            focus.b(0);
            if (!exoPlayer.k.B()) {
                exoPlayer.l_2.e(10, new r_2(1));
            }
            exoPlayer.l_2.d();
            exoPlayer.i.a.removeCallbacksAndMessages(null);
            P.d_2 meter = exoPlayer.t;
            C.g_2 collector = exoPlayer.r;
            CopyOnWriteArrayList entries = (CopyOnWriteArrayList) ((P.h_2) meter).b.h;
            for (P.c_2 entry : (CopyOnWriteArrayList<P.c_2>) entries) {
                if (entry.b == collector) {
                    entry.c = true;
                    entries.remove(entry);
                }
            }
            j0_2 state = exoPlayer.g0;
            if (state.p) {
                exoPlayer.g0 = state.a();
            }
            j0_2 idleState = exoPlayer.g0.g(1);
            exoPlayer.g0 = idleState;
            j0_2 resetState = idleState.b(idleState.b);
            exoPlayer.g0 = resetState;
            resetState.q = resetState.s;
            exoPlayer.g0.r = 0L;
            C.g_2 releasedCollector = exoPlayer.r;
            s_2 collectorHandler = releasedCollector.h;
            l.i(collectorHandler);
            collectorHandler.c(new C.c_2(0, releasedCollector));
            exoPlayer.h.a();
            exoPlayer.I();
            Surface surface = exoPlayer.Q;
            if (surface != null) {
                surface.release();
                exoPlayer.Q = null;
            }
            exoPlayer.a0 = w.c_2.b;
        }
        this.exoPlayer = null;
        this.videoView.setPlayer(null);
        this.videoView.setVisibility(4);
        this.videoView.setKeepScreenOn(false);
        this.ready = false;
        Object empty = R0.b_2.h;
        this.audioTracks = empty;
        this.textTracks = empty;
        this.stateJson = "{}";
    }

    public final void updateState() {
        try {
            I_2 exoPlayer = this.exoPlayer;
            if (exoPlayer == null) {
                this.stateJson = "{}";
                return;
            }
            boolean live = exoPlayer.e();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ready", this.ready);
            jSONObject.put("paused", !exoPlayer.y());
            jSONObject.put("pos", exoPlayer.s());
            jSONObject.put("dur", exoPlayer.x() == -9223372036854775807L ? -1L : exoPlayer.x());
            jSONObject.put("live", live);
            jSONObject.put("seekable", exoPlayer.f());
            jSONObject.put("edge", (live && !exoPlayer.u().p()) ? w_2.W(exoPlayer.u().m(exoPlayer.q(), new Q_2(), 0L).l) : -1L);
            ArrayList audio = collectTrackGroups(exoPlayer, 1);
            this.audioTracks = audio;
            ArrayList text = collectTrackGroups(exoPlayer, 3);
            this.textTracks = text;
            jSONObject.put("audio", buildTracksJson(audio));
            jSONObject.put("text", buildTracksJson(text));
            this.stateJson = jSONObject.toString();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
