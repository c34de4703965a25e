// Stand-in for media3's BandwidthMeter as the player holds it.
package P;

public interface d_2 {
}
