// Stand-in for the app's video view: media3's PlayerView, plus the bitmap hand-off that PlayerTask 2 runs.
package iptv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

public final class VideoScreen extends PlayerView {
    public VideoScreen(Context context) {
        super(context);
    }

    /** Shows a decoded image in the view's image layer. */
    public static void applyBitmap(VideoScreen screen, Bitmap bitmap) {
        ImageView image = screen.findViewById(androidx.media3.ui.R.id.exo_image);
        if (image != null) {
            image.setImageBitmap(bitmap);
            image.setVisibility(VISIBLE);
        }
    }
}
