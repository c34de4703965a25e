/*
 * Static wrapper that hands a SurfaceControl transaction to the attached surface to apply with its
 * next drawn frame.
 */
package iptv.analytics;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public abstract class SurfaceUtil {
    public static void applyOnDraw(AttachedSurfaceControl surfaceControl, SurfaceControl.Transaction transaction) {
        surfaceControl.applyTransactionOnDraw(transaction);
    }
}
