/*
 * Static factory for a new, empty SurfaceControl transaction.
 */
package iptv.ui;

import android.view.SurfaceControl;

public abstract class Transactions {
    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
