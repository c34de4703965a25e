// Stand-in for a media3 listener relay: hands each event on to its target.
package iptv.util;

import java.util.function.Consumer;

public final class EventForwarder {
    public final Consumer<Object> target;

    public EventForwarder(Consumer<Object> target) {
        this.target = target;
    }

    public void forward(Object event) {
        target.accept(event);
    }
}
