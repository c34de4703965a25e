// Stand-in for media3's internal ExoPlayerImpl: a Player around the ExoPlayer that PlayerBuilder makes, with the
// playlist bookkeeping that PlayerTask 9 runs and the parts that WebPlayer.release reaches into.
package iptv.player;

import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import iptv.analytics.EventDispatcher;
import iptv.source.ShuffleSequence;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerImpl extends ForwardingPlayer {
    public final ExoPlayer exoPlayer;
    public final MediaSource.Factory sourceFactory;
    public final PlayerMessageHandler internalPlayer;
    public final Listeners listeners = new Listeners(this);
    public final EventDispatcher eventDispatcher;
    public final ArrayList sourceHolders = new ArrayList();
    public final Timeline.Period period = new Timeline.Period();
    public final boolean lazyPreparation = true;
    public boolean shuffleEnabled;
    public PlaybackInfo playbackInfo = new PlaybackInfo(Timeline.EMPTY, new MediaSource.MediaPeriodId(new Object()), 1);
    public ShuffleSequence shuffleOrder = new ShuffleSequence(new int[0], new Random());
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;
    public VideoSize frameSize = VideoSize.UNKNOWN;
    // The audio-becoming-noisy receiver, the wake lock and the Wi-Fi lock: this player holds none of them.
    public final DeviceSwitch audioBecomingNoisyManager = new DeviceSwitch();
    public final DeviceSwitch wakeLockManager = new DeviceSwitch();
    public final DeviceSwitch wifiLockManager = new DeviceSwitch();
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final TrackSelectorState trackSelector = new TrackSelectorState();
    public final HandlerWrapper playbackInfoUpdateHandler;
    public final BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public Surface ownedSurface;
    public CueGroup currentCueGroup = CueGroup.EMPTY_TIME_ZERO;

    public PlayerImpl(PlayerBuilder builder) {
        super(new ExoPlayer.Builder(builder.context, new DefaultRenderersFactory(builder.renderers.context)
                .setEnableDecoderFallback(builder.renderers.enabled))
                .setMediaSourceFactory(builder.rendererFactory.factory).build());
        exoPlayer = (ExoPlayer) getWrappedPlayer();
        sourceFactory = builder.rendererFactory.factory;
        internalPlayer = new PlayerMessageHandler(exoPlayer);
        Looper looper = getApplicationLooper();
        playbackInfoUpdateHandler = Clock.DEFAULT.createHandler(looper, null);
        eventDispatcher = new EventDispatcher(this, looper);
        ((DefaultBandwidthMeter) bandwidthMeter).eventDispatcher.listeners.add(new ListenerEntry(eventDispatcher));
    }

    public final void verifyThread() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    @Override
    public final void prepare() {
        // Queued behind the playlist that PlayerTask 9 hands to the internal player.
        internalPlayer.handler.sendEmptyMessage(0);
    }

    /** Play or pause as the audio focus allows. */
    public final void updatePlayWhenReady(int command, int reason, boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady && command != -1);
    }

    /** This wrapper registers no surface callbacks of its own: the ExoPlayer removes its own on release. */
    public final void removeSurfaceCallbacks() {
    }

    public final int currentIndexOf(PlaybackInfo info) {
        return info.timeline.isEmpty() ? maskingWindowIndex : info.timeline.getPeriodByUid(info.periodId.periodUid, period).windowIndex;
    }

    public final long contentPositionOf(PlaybackInfo info) {
        return info.timeline.isEmpty() ? maskingPositionMs : Util.usToMs(info.requestedPositionUs);
    }

    /** The period and position where a window position lies, or null while the timeline is empty. */
    public final Pair resolvePeriodPosition(Timeline timeline, int windowIndex, long positionMs) {
        if (timeline.isEmpty()) {
            maskingWindowIndex = windowIndex;
            maskingPositionMs = positionMs == -9223372036854775807L ? 0 : positionMs;
            return null;
        }
        if (windowIndex == -1 || windowIndex >= timeline.getWindowCount()) {
            windowIndex = timeline.getFirstWindowIndex(shuffleEnabled);
            positionMs = -9223372036854775807L;
        }
        return timeline.getPeriodPositionUs(new Timeline.Window(), period, windowIndex, Util.msToUs(positionMs));
    }

    public final PlaybackInfo maskTimeline(PlaybackInfo info, Timeline timeline, Pair periodPosition) {
        PlaybackInfo masked = info.copyWithState(info.state);
        masked.timeline = timeline;
        if (periodPosition != null) {
            masked.periodId = new MediaSource.MediaPeriodId(periodPosition.first);
            masked.requestedPositionUs = masked.positionUs = (Long) periodPosition.second;
        }
        return masked;
    }

    /** Keeps the masked state; the ExoPlayer tells the listeners of its own changes. */
    public final void updatePlaybackInfo(PlaybackInfo info, int operationAcks, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionMs, int mediaItemTransitionReason, boolean repeatCurrent) {
        playbackInfo = info;
    }

    /** The ExoPlayer announces its own available commands. */
    public final void refreshCommands() {
    }

    /** Stand-in for media3's AudioFocusManager of a player that doesn't handle audio focus: play and pause pass. */
    public static final class AudioFocusManager {
        // The player's control that focus changes would reach; null once released.
        public Object playerControl;

        /** No focus is held, so none is abandoned. */
        public void abandonAudioFocusIfHeld() {
        }

        /** No focus is tracked. */
        public void setAudioFocusState(int focusState) {
        }

        /** The player command for a play-when-ready change: 1 plays, -1 doesn't. */
        public int updateAudioFocus(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : -1;
        }
    }

    /** Stand-in for media3's BandwidthMeter as the player holds it. */
    public interface BandwidthMeter {
    }

    /** Stand-in for media3's DefaultBandwidthMeter: its dispatcher lists who hears of its bandwidth estimates. */
    public static final class DefaultBandwidthMeter implements BandwidthMeter {
        public final Dispatcher eventDispatcher = new Dispatcher();

        public static final class Dispatcher {
            public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
        }
    }

    /** A bandwidth meter's listener, and whether it was released. */
    public static final class ListenerEntry {
        public final Object listener;
        public boolean released;

        public ListenerEntry(Object listener) {
            this.listener = listener;
        }
    }
}
