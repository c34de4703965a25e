// Stand-in for media3's analytics release task: releases the analytics collector on its own thread.
package C;

import iptv.analytics.EventDispatcher;

public final class c_2 implements Runnable {
    public final int kind;
    public final EventDispatcher collector;

    public c_2(int kind, EventDispatcher collector) {
        this.kind = kind;
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.release();
    }
}
