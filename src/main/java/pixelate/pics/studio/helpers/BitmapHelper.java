package pixelate.pics.studio.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmap helper
 */
public class BitmapHelper {
    /**
     * The decoded picture, or null when the Uri cannot be read or is no picture.
     */
    public static Bitmap getBitmapFromUri(Activity activity, Uri uri) {
        // The stream is closed even when decoding fails, and any exception gives null.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
