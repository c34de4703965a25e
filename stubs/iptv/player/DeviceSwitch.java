// Stand-in for media3's AudioBecomingNoisyManager, WakeLockManager and WifiLockManager: disable() turns one off.
package iptv.player;

public final class DeviceSwitch {
    public boolean enabled;

    public void disable() {
        enabled = false;
    }
}
