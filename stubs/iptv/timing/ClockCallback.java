// Stand-in for media3's network type listener: told the network type that PlayerTask's default case reads.
package iptv.timing;

public interface ClockCallback {
    void onValue(int value);
}
