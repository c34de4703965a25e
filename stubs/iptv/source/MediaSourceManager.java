// Stand-in for media3's media source event dispatcher: hands each load event to its listener.
package iptv.source;

import iptv.extract.MediaRequest;

import java.util.function.Consumer;

public final class MediaSourceManager {
    public final Consumer<MediaRequest> listener;

    public MediaSourceManager(Consumer<MediaRequest> listener) {
        this.listener = listener;
    }

    public void submit(MediaRequest request) {
        listener.accept(request);
    }
}
