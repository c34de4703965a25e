// Stand-in for media3's MediaItem DRM configuration builder: a media item with no DRM.
package iptv.player;

public final class ItemDefaults {
}
