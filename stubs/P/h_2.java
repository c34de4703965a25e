// Stand-in for media3's DefaultBandwidthMeter: b.h lists the listeners that hear of its bandwidth estimates.
package P;

import java.util.concurrent.CopyOnWriteArrayList;

public final class h_2 implements d_2 {
    public final Dispatcher b = new Dispatcher();

    public static final class Dispatcher {
        public final CopyOnWriteArrayList h = new CopyOnWriteArrayList();
    }
}
