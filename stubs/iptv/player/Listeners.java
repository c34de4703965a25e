// Stand-in for media3's ListenerSet of the player: adds the listeners to the player and sends them events.
package iptv.player;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Listeners {
    public final Player player;
    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();

    public Listeners(Player player) {
        this.player = player;
    }

    public void add(Player.Listener listener) {
        listeners.add(listener);
        player.addListener(listener);
    }

    public void send(int eventFlag, ListenerSet.Event<Player.Listener> event) {
        for (Player.Listener listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Releases the set: no listener gets events from it any more. */
    public void release() {
        listeners.clear();
    }
}
