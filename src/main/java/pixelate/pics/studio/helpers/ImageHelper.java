package pixelate.pics.studio.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Image helper
 */
public class ImageHelper {
    /**
     * Draws the view into a bitmap of its laid-out size, or gives null for a view with no size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        // The size is 0 before layout, and createBitmap refuses a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
