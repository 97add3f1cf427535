/*
 * Reads the screen size in pixels from the activity's default display and converts dp to pixels
 * using the resource density.
 */
package pixelate.pics.studio.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit helper
 */
public class UIHelper {
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on each call, so the size matches the display at that
        // moment.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getPxFromDp(Context context, int dp) {
        // The float result is truncated: 72 dp at density 1.5 is 108 px, and 10 dp at density 1.33
        // is 13.3, cut to 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
