// Stand-in for media3's small holders that PlayerTask and UiTask read: target is what one holds.
package iptv.ui;

public final class PlayerViewWrapper {
    public Object target;

    public PlayerViewWrapper(Object target) {
        this.target = target;
    }
}
