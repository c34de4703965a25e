// Stand-in for media3's ExoPlayerImplInternal: takes PlayerImpl's messages in order and hands them to the ExoPlayer
// (17 sets the playlist, 0 prepares); release() releases it.
package iptv.player;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;

public final class PlayerMessageHandler implements Handler.Callback {
    public final ExoPlayer player;
    public final Handler handler;

    public PlayerMessageHandler(ExoPlayer player) {
        this.player = player;
        this.handler = new Handler(player.getApplicationLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 17) {
            PlaylistUpdate update = (PlaylistUpdate) message.obj;
            ArrayList<MediaSource> sources = new ArrayList<>();
            for (SourceEntry entry : update.entries) {
                sources.add(entry.source);
            }
            player.setMediaSources(sources, update.windowIndex, Util.usToMs(update.positionUs));
            player.setShuffleOrder(update.shuffleOrder);
        } else if (message.what == 0) {
            player.prepare();
        }
        return true;
    }

    /** Releases the ExoPlayer; true once it is released. */
    public boolean release() {
        handler.removeCallbacksAndMessages(null);
        player.release();
        return true;
    }
}
