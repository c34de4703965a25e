// Stand-in for media3's ExoPlayerImpl.ComponentListener: the player that renderer and surface events reach.
package iptv.player;

public final class PlayerComponent {
    public final PlayerImpl player;

    public PlayerComponent(PlayerImpl player) {
        this.player = player;
    }
}
