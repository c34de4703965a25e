// Stand-in for media3's network type source as the bandwidth meter reads it: the device's current network type.
package iptv.util;

import android.content.Context;

import androidx.media3.common.util.NetworkTypeObserver;

public final class Clock {
    public final NetworkTypeObserver observer;

    public Clock(Context context) {
        this.observer = NetworkTypeObserver.getInstance(context);
    }

    public int read() {
        return observer.getNetworkType();
    }
}
