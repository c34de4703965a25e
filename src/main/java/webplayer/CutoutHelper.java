/*
 * Lets the window lay out into the display cutout on the short edges, mode 1 on the platform.
 */
package webplayer;

import android.view.WindowManager;

public abstract class CutoutHelper {
    public static void allowShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
