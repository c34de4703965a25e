// Stand-in for media3's AudioBecomingNoisyManager, WakeLockManager and WifiLockManager: this player holds none of
// them, so disable() has nothing to turn off.
package iptv.player;

public final class DeviceSwitch {
    public void disable() {
    }
}
