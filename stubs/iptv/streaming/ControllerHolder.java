// Stand-in for media3's HLS playlist refresh task: the holder of the source whose playlist it reloads.
package iptv.streaming;

import iptv.ui.PlayerViewWrapper;

public final class ControllerHolder {
    public final PlayerViewWrapper wrapper;

    public ControllerHolder(PlayerViewWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
