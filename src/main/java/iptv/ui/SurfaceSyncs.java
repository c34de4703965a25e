/*
 * Static factory for a SurfaceSyncGroup with a fixed name.
 */
package iptv.ui;

import android.window.SurfaceSyncGroup;

public abstract class SurfaceSyncs {
    public static SurfaceSyncGroup newSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
