/*
 * Relays media3 player callbacks to WebPlayer: starting to play, becoming ready, ending and errors
 * become page events through emitEvent, and track changes refresh the state snapshot. One error
 * code restarts playback instead of reaching the page. Every other callback has an empty body.
 */
package webplayer;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import iptv.player.PlayerImpl;

import java.util.List;

public final class PlayerListener implements Player.Listener {

    public final WebPlayer player;

    public PlayerListener(WebPlayer webPlayer) {
        this.player = webPlayer;
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        WebPlayer webPlayer = this.player;
        // The screen stays awake only while media is actually playing.
        webPlayer.videoView.setKeepScreenOn(isPlaying);
        // Losing play emits no event; the page sees a pause only in the state JSON.
        if (isPlaying) {
            WebPlayer.emitEvent(webPlayer, "playing");
        }
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int state) {
        WebPlayer webPlayer = this.player;
        // State 3 is ready; because only release clears the ready flag, loadedmetadata fires once
        // per player, and the flag also shows in the state JSON.
        if (state == 3 && !webPlayer.ready) {
            webPlayer.ready = true;
            WebPlayer.emitEvent(webPlayer, "loadedmetadata");
        }
        // State 4 is ended, reported each time it is entered.
        if (state == 4) {
            WebPlayer.emitEvent(webPlayer, "ended");
        }
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        boolean restart = error.errorCode == 1002;
        WebPlayer webPlayer = this.player;
        // Error 1002 restarts from the default position instead of being reported.
        if (restart) {
            // Seeking with C.TIME_UNSET goes to the current item's default position, then prepare
            // loads again after the error; the page gets no error event.
            PlayerImpl exoPlayer = webPlayer.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.seekTo(exoPlayer.getCurrentMediaItemIndex(), C.TIME_UNSET);
            }
            // The field is read again, so a null player skips this step as well.
            PlayerImpl exoPlayer2 = webPlayer.exoPlayer;
            if (exoPlayer2 != null) {
                exoPlayer2.prepare();
                return;
            }
            return;
        }
        // emitEvent refreshes the snapshot before the page hears the error.
        WebPlayer.emitEvent(webPlayer, "error");
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        // Rebuilds the cached audio and text lists so indices later sent by selectAudio and
        // selectText match what state last reported.
        this.player.updateState();
    }

    /**
     * The callbacks from here on are empty, so these changes reach the page only when another
     * event refreshes the state.
     */
    @Override // Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override // Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override // Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override // Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override // Player.Listener
    public final void onMetadata(Metadata metadata) {
    }

    @Override // Player.Listener
    public final void onCues(CueGroup cueGroup) {
    }

    @Override // Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override // Player.Listener
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override // Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override // Player.Listener
    public final void onRenderedFirstFrame() {
    }

    @Override // Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override // Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override // Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override // Player.Listener
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override // Player.Listener
    public final void onCues(List cues) {
    }

    @Override // Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override // Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override // Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override // Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }
}
