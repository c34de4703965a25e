/*
 * A Runnable that carries one job, chosen by kind, with an owner object and one payload, so the
 * same class can be posted to any Handler for player work. Jobs include applying a queued
 * playback-info update, delivering a player message, updating the video view, surface or frame
 * size, reloading playlists and forwarding events. Kind 9 builds a whole new player for a URL and
 * starts it. Each case casts owner and payload to the types it expects, so whoever creates the
 * task must pair kind with matching objects or run() throws ClassCastException.
 */
package iptv.player;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.RequestMetadata;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.collect.ImmutableList;
import com.viola.iptv.MainActivity;

import iptv.analytics.EventDispatcher;
import iptv.analytics.MediaPeriodQueue;
import iptv.audio.PlaybackHost;
import iptv.audio.PlaybackRunnable;
import iptv.audio.PlayerViewHolder;
import iptv.audio.TrackConfig;
import iptv.extract.MediaRequest;
import iptv.playlist.RemoteSourceLoader;
import iptv.source.MediaSourceManager;
import iptv.source.ShuffleSequence;
import iptv.streaming.ControllerHolder;
import iptv.streaming.ResourceSpec;
import iptv.streaming.TrackSource;
import iptv.surface.SurfaceHolderHost;
import iptv.tasks.RefreshTask;
import iptv.timing.ClockCallback;
import iptv.ui.PlayerViewWrapper;
import iptv.ui.VideoScreen;
import iptv.util.Clock;
import iptv.util.EventForwarder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

import webplayer.PlayerListener;
import webplayer.WebPlayer;

public final class PlayerTask implements Runnable {
    /**
     * Selects the branch of run(). Any value outside 0 to 12 falls to the default case, which
     * reads a clock.
     */
    public final int kind;
    /**
     * Object the job acts on; its type depends on kind.
     */
    public final Object owner;
    /**
     * Job argument; its type also depends on kind, and kind 9 reads it as the URL String.
     */
    public final Object payload;

    /**
     * The argument order is owner, payload, kind, which differs from the field order.
     */
    public PlayerTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean discontinuity = false;
        Object owner = this.owner;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                // Applies an update from the internal player. pendingAcks counts operations
                // already shown on this side but not yet confirmed. The update is applied only
                // when the count falls to zero, so an older update cannot overwrite the state a
                // newer operation already shows.
                PlayerImpl playerImpl = (PlayerImpl) owner;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) payload;
                playerImpl.pendingAcks -= playbackInfoUpdate.operationAcks;
                if (playbackInfoUpdate.positionDiscontinuity) {
                    playerImpl.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    playerImpl.hasPendingDiscontinuity = true;
                }
                if (playerImpl.pendingAcks == 0) {
                    Timeline timeline = ((PlaybackInfo) playbackInfoUpdate.info).timeline;
                    // When the timeline goes from non-empty to empty, the pending seek target is
                    // dropped: window index -1 and position 0.
                    if (!playerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        playerImpl.maskingWindowIndex = -1;
                        playerImpl.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The playlist timeline holds one child timeline per source holder, in the
                        // same order. The assertion fails if the holder list changed size;
                        // otherwise each holder caches its child.
                        List asList = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        Assertions.checkState(asList.size() == playerImpl.sourceHolders.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((MediaSourceHolder) playerImpl.sourceHolders.get(i)).timeline = (Timeline) asList.get(i);
                        }
                    }
                    // Starts as the Media3 unset-time value (C.TIME_UNSET), so no discontinuity
                    // position is reported unless one is computed below.
                    long positionUs = -9223372036854775807L;
                    if (playerImpl.hasPendingDiscontinuity) {
                        // A discontinuity counts only if the period changed or the requested
                        // position differs from the current one. For example, the same period
                        // requested at 5000000 µs while at 5000000 µs gives none.
                        if (!((PlaybackInfo) playbackInfoUpdate.info).periodId.equals(playerImpl.playbackInfo.periodId) || ((PlaybackInfo) playbackInfoUpdate.info).requestedPositionUs != playerImpl.playbackInfo.positionUs) {
                            discontinuity = true;
                        }
                        if (discontinuity) {
                            if (!timeline.isEmpty() && !((PlaybackInfo) playbackInfoUpdate.info).periodId.isAd()) {
                                PlaybackInfo playbackInfo = (PlaybackInfo) playbackInfoUpdate.info;
                                Period period = playerImpl.period;
                                timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period);
                                // Converts a period-relative position to a window-relative one:
                                // 2000000 µs requested in a period whose positionInWindowUs is
                                // 1000000 gives 3000000 µs.
                                positionUs = playbackInfo.requestedPositionUs + period.positionInWindowUs;
                            } else {
                                // For ads or an empty timeline, the requested position is used
                                // unchanged.
                                positionUs = ((PlaybackInfo) playbackInfoUpdate.info).requestedPositionUs;
                            }
                        }
                    } else {
                        discontinuity = false;
                    }
                    // Cleared before notifying, so the next update starts without a stale
                    // discontinuity.
                    playerImpl.hasPendingDiscontinuity = false;
                    playerImpl.updatePlaybackInfo((PlaybackInfo) playbackInfoUpdate.info, 1, discontinuity, playerImpl.pendingDiscontinuityReason, positionUs, -1, false);
                    return;
                }
                return;
            case 1:
                // getClass() throws NullPointerException if the handler is null. The empty
                // synchronized block waits until any thread holding the message's monitor releases
                // it, and then the target handles the message.
                PlayerMessageHandler playerMessageHandler = (PlayerMessageHandler) owner;
                PlayerMessage playerMessage = (PlayerMessage) payload;
                playerMessageHandler.getClass();
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.getTarget().handleMessage(playerMessage.getType(), playerMessage.getPayload());
                    } finally {
                        // Marks the message processed even if handleMessage throws, which releases
                        // any thread blocked waiting for delivery.
                        playerMessage.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // There is no caller here to return the checked exception to, so it is logged
                    // and rethrown unchecked.
                    throw new RuntimeException(e);
                }
            case 2:
                VideoScreen.applyBitmap((VideoScreen) owner, (Bitmap) payload);
                return;
            case 3:
                notifyMediaReady();
                return;
            case 4:
                final TrackConfig trackConfig = (TrackConfig) payload;
                // Passes the track config to the host's handler as a kind 2 PlaybackRunnable. If
                // the host has no handler, the config is dropped.
                final PlaybackHost playbackHost = ((PlayerViewHolder) ((PlayerViewWrapper) owner).target).playbackHost;
                Handler handler = playbackHost.handler;
                if (handler != null) {
                    handler.post(new PlaybackRunnable(playbackHost, trackConfig, 2));
                    return;
                }
                return;
            case 5:
                ((RemoteSourceLoader) ((TrackSource) ((PlayerViewWrapper) ((ControllerHolder) owner).wrapper).target).tracker.bundles.get(((ResourceSpec) payload).url)).reload(true);
                return;
            case 6:
                RemoteSourceLoader remoteSourceLoader = (RemoteSourceLoader) owner;
                // Clears the pending flag before loading the playlist from the given Uri.
                remoteSourceLoader.loadPending = false;
                remoteSourceLoader.loadPlaylist((Uri) payload);
                return;
            case 7:
                ((EventForwarder) owner).forward(payload);
                return;
            case 8:
                ((MediaSourceManager) owner).submit((MediaRequest) payload);
                return;
            case 9:
                // Replaces the player for the URL in payload. The old player is released first. An
                // HTTP source with a fixed user agent, cross-protocol redirects, a 15 s connect
                // timeout and a 20 s read timeout feeds a default media source factory. The new
                // player prefers Italian audio, gets the listener and the video view, and receives
                // a one-item playlist that replaces any existing sources before prepare().
                final WebPlayer webPlayer = (WebPlayer) owner;
                webPlayer.release();
                final DefaultHttpDataSource.Factory httpSourceFactory = new DefaultHttpDataSource.Factory();
                httpSourceFactory.setUserAgent("Mozilla/5.0 (Linux; Android) IPTViola");
                httpSourceFactory.setAllowCrossProtocolRedirects(true);
                httpSourceFactory.setConnectTimeoutMs(15000);
                httpSourceFactory.setReadTimeoutMs(20000);
                final MainActivity mainActivity = webPlayer.activity;
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                        new DefaultDataSource.Factory(mainActivity, httpSourceFactory), new DefaultExtractorsFactory());
                ExoBuilder exoBuilder = new ExoBuilder();
                exoBuilder.context = mainActivity;
                exoBuilder.wrapper = new PlayerViewWrapper(mainActivity);
                exoBuilder.enabled = true;
                PlayerBuilder playerBuilder = new PlayerBuilder(mainActivity, exoBuilder);
                // The builder may be configured only while built is false. Each step asserts this,
                // and setting built makes any later configuration fail.
                Assertions.checkState(!playerBuilder.built);
                playerBuilder.rendererFactory = new RendererFactory(0, mediaSourceFactory);
                Assertions.checkState(!playerBuilder.built);
                playerBuilder.built = true;
                int sdkInt = Util.SDK_INT;
                final PlayerImpl player = new PlayerImpl(playerBuilder);
                TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                parameters.getClass();
                TrackSelectionParameters.Builder parametersBuilder = parameters.buildUpon();
                parametersBuilder.setPreferredAudioLanguages(new String[]{"it"});
                player.setTrackSelectionParameters(parametersBuilder.build());
                PlayerListener playerListener = webPlayer.listener;
                playerListener.getClass();
                // Registered before any media is set, so the listener receives the first state
                // changes.
                player.listeners.add(playerListener);
                webPlayer.exoPlayer = player;
                VideoScreen videoScreen = webPlayer.videoView;
                videoScreen.setPlayer(player);
                videoScreen.setVisibility(0);
                webPlayer.ready = false;
                MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                new ItemDefaults();
                List emptyList = Collections.emptyList();
                ImmutableList noSubtitles = ImmutableList.of();
                MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
                RequestMetadata requestMetadata = RequestMetadata.EMPTY;
                String url = (String) payload;
                Uri uri;
                if (url == null) {
                    uri = null;
                } else {
                    uri = Uri.parse(url);
                }
                String mimeType;
                // If content type 2 is not inferred from the URL, the URL is searched for "m3u8"
                // anywhere, ignoring case. For example, "/live?fmt=M3U8" still gets the HLS MIME
                // type. If there is no match, the MIME type stays null.
                if (Util.inferContentType(Uri.parse(url)) != 2) {
                    Intrinsics.checkNotNullParameter(url, "<this>");
                    // Case-insensitive search for "m3u8" anywhere in the URL.
                    int length = url.length();
                    int length1;
                    // lastStart equals the URL length. Start positions with fewer than four
                    // characters left fail regionMatches, so "a.m3u8" (length 6) matches at index
                    // 2 and "abc" never matches.
                    int lastStart = length > (length1 = url.length()) ? length1 : length;
                    int matchIndex;
                    search: {
                        if (lastStart >= 0) {
                            matchIndex = 0;
                            while (true) {
                                if ("m3u8".regionMatches(true, 0, url, matchIndex, 4)) {
                                    break search;
                                }
                                if (matchIndex == lastStart) {
                                    break;
                                }
                                matchIndex++;
                            }
                        }
                        // Reached only when the loop ran out of start positions without a match.
                        matchIndex = -1;
                    }
                    if (matchIndex >= 0) {
                        mimeType = "application/x-mpegURL";
                    } else {
                        mimeType = null;
                    }
                } else {
                    mimeType = null;
                }
                // Only the URI and MIME type vary; every other item field gets an empty or unset
                // default.
                MediaItem.Builder itemBuilder = new MediaItem.Builder().setUri(uri).setMimeType(mimeType)
                        .setStreamKeys(emptyList).setSubtitleConfigurations(noSubtitles).setImageDurationMs(C.TIME_UNSET);
                ImmutableList items = ImmutableList.of(itemBuilder.setMediaId("").setClippingConfiguration(clippingBuilder.build())
                        .setLiveConfiguration(liveBuilder.build()).setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata).build());
                player.verifyThread();
                ArrayList sources = new ArrayList();
                for (int i = 0; i < items.size(); i++) {
                    sources.add(player.sourceFactory.createMediaSource((MediaItem) items.get(i)));
                }
                player.verifyThread();
                player.currentIndexOf(player.playbackInfo);
                player.getCurrentPosition();
                // Counts this playlist change as one pending operation. Case 0 applies internal
                // updates only after the acknowledgements bring this count back to zero.
                player.pendingAcks++;
                ArrayList holders = player.sourceHolders;
                // Removes every old holder, last first, and then rebuilds the shuffle order
                // without their indices.
                if (!holders.isEmpty()) {
                    int size = holders.size();
                    for (int i = size - 1; i >= 0; i--) {
                        holders.remove(i);
                    }
                    ShuffleSequence oldOrder = player.shuffleOrder;
                    // Entries that point at removed indices 0 to size-1 are dropped, and the rest
                    // shift down by size. With size 2 and indices [3,0,2,1], the result is [1,0].
                    // Negative entries are copied unchanged.
                    int[] newIndices = new int[oldOrder.indices.length - size];
                    int index = 0;
                    int removed = 0;
                    while (true) {
                        int[] indices = oldOrder.indices;
                        if (index >= indices.length) {
                            break;
                        }
                        int entryIndex = indices[index];
                        if (entryIndex < 0 || entryIndex >= size) {
                            newIndices[index - removed] = entryIndex >= 0 ? entryIndex - size : entryIndex;
                        } else {
                            removed++;
                        }
                        index++;
                    }
                    // The new Random is seeded from the next value of the old one.
                    player.shuffleOrder = new ShuffleSequence(newIndices, new Random(oldOrder.random.nextLong()));
                }
                ArrayList entries = new ArrayList();
                // New sources are inserted from index 0. Each is wrapped in a SourceEntry whose
                // uid also keys its holder.
                for (int i = 0; i < sources.size(); i++) {
                    SourceEntry entry = new SourceEntry((MediaSource) sources.get(i), player.lazyPreparation);
                    entries.add(entry);
                    holders.add(i, new MediaSourceHolder(entry.uid, entry.source));
                }
                player.shuffleOrder = player.shuffleOrder.withInserted(entries.size());
                PlaylistTimeline playlistTimeline = new PlaylistTimeline(holders, player.shuffleOrder);
                if (!playlistTimeline.isEmpty() && -1 >= playlistTimeline.windowCount) {
                    throw new IllegalSeekPositionException(playlistTimeline, C.INDEX_UNSET, C.TIME_UNSET);
                }
                // First window in playback order, which follows shuffle mode when it is on.
                int firstIndex = playlistTimeline.getFirstWindowIndex(player.shuffleEnabled);
                PlaybackInfo maskedInfo = player.maskTimeline(player.playbackInfo, playlistTimeline,
                        player.resolvePeriodPosition(playlistTimeline, firstIndex, -9223372036854775807L));
                int state = maskedInfo.state;
                // Player.STATE_IDLE (1) is kept. Otherwise, an empty timeline or an out-of-range
                // first index gives STATE_ENDED (4), and anything else gives STATE_BUFFERING (2).
                if (firstIndex != -1 && state != 1) {
                    state = (playlistTimeline.isEmpty() || firstIndex >= playlistTimeline.windowCount) ? 4 : 2;
                }
                final PlaybackInfo newInfo = maskedInfo.copyWithState(state);
                // Message 17 sends the internal player the same entries, shuffle order and start
                // index. Meanwhile, this side shows the computed state straight away.
                player.internalPlayer.handler.obtainMessage(17, new PlaylistUpdate(entries, player.shuffleOrder,
                        firstIndex, Util.msToUs(-9223372036854775807L))).sendToTarget();
                player.prepare();
                PlaybackInfo oldInfo = player.playbackInfo;
                // Reported as a discontinuity only when the period uid changed and the old
                // timeline was not empty.
                player.updatePlaybackInfo(newInfo, 0, !oldInfo.periodId.periodUid.equals(newInfo.periodId.periodUid) && !oldInfo.timeline.isEmpty(), 4,
                        player.contentPositionOf(newInfo), -1, false);
                player.refreshCommands();
                Handler mainHandler = webPlayer.handler;
                RefreshTask refreshTask = webPlayer.refreshTask;
                // Removing the task before posting it keeps at most one refresh pending.
                mainHandler.removeCallbacks(refreshTask);
                mainHandler.post(refreshTask);
                return;
            case 10:
                PlaybackHost playbackHost3 = (PlaybackHost) owner;
                playbackHost3.getClass();
                int sdkLevel = Util.SDK_INT;
                PlayerImpl playerImpl3 = playbackHost3.component.player;
                VideoSize frameSize = (VideoSize) payload;
                // Stores the new video size on the player, then sends listeners event 25 carrying
                // it.
                playerImpl3.frameSize = frameSize;
                SizeEvent sizeEvent = new SizeEvent(frameSize);
                playerImpl3.listeners.send(25, sizeEvent);
                return;
            case 11:
                notifyMediaReadyWithAdapter();
                return;
            case 12:
                // Swaps in a Surface built from the new texture. The host stores it and each
                // registered component's player switches to it. Only after that are the old
                // texture and surface released, so no player is left pointing at a released
                // surface.
                SurfaceHolderHost surfaceHolderHost = (SurfaceHolderHost) owner;
                SurfaceTexture surfaceTexture = surfaceHolderHost.surfaceTexture;
                Surface surface = surfaceHolderHost.surface;
                SurfaceTexture newSurfaceTexture = (SurfaceTexture) payload;
                Surface newSurface = new Surface(newSurfaceTexture);
                surfaceHolderHost.surfaceTexture = newSurfaceTexture;
                surfaceHolderHost.surface = newSurface;
                for (PlayerComponent playerComponent : (CopyOnWriteArrayList<PlayerComponent>) surfaceHolderHost.components) {
                    playerComponent.player.setVideoSurface(newSurface);
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            default:
                // Any other kind reads the clock's current value and hands it to the callback.
                int value = ((Clock) owner).read();
                ((ClockCallback) payload).onValue(value);
                return;
        }
    }

    /**
     * After the lock is free, dispatches event 1013 with a ListenerEvent(22), timed for the period
     * the queue marks as playing.
     */
    private final void notifyMediaReady() {
        final PlaybackHost playbackHost = (PlaybackHost) this.owner;
        final SyncLock syncLock = (SyncLock) this.payload;
        playbackHost.getClass();
        // Waits until no other thread holds the lock.
        synchronized (syncLock) {
        }
        PlayerComponent playerComponent = playbackHost.component;
        int sdkInt = Util.SDK_INT;
        EventDispatcher eventDispatcher = playerComponent.player.eventDispatcher;
        MediaPeriodQueue mediaPeriodQueue = eventDispatcher.periodQueue;
        EventTime periodInfo = eventDispatcher.eventTimeFor((MediaPeriodId) mediaPeriodQueue.playingId);
        eventDispatcher.dispatch(periodInfo, 1013, new ListenerEvent(22));
    }

    /**
     * Waits the same way as notifyMediaReady, but dispatches event 1020 through an EventCallback
     * that holds both the event time and the lock.
     */
    private final void notifyMediaReadyWithAdapter() {
        final PlaybackHost playbackHost = (PlaybackHost) this.owner;
        final SyncLock syncLock = (SyncLock) this.payload;
        playbackHost.getClass();
        // Waits until no other thread holds the lock.
        synchronized (syncLock) {
        }
        PlayerComponent playerComponent = playbackHost.component;
        int sdkInt = Util.SDK_INT;
        EventDispatcher eventDispatcher = playerComponent.player.eventDispatcher;
        MediaPeriodQueue mediaPeriodQueue = eventDispatcher.periodQueue;
        final EventTime periodInfo = eventDispatcher.eventTimeFor((MediaPeriodId) mediaPeriodQueue.playingId);
        eventDispatcher.dispatch(periodInfo, 1020, new EventCallback(periodInfo, syncLock, 8));
    }
}
