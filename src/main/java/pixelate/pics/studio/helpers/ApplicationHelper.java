package pixelate.pics.studio.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starting screens and store links
 */
public class ApplicationHelper {
    /**
     * The pickers carry a dialog theme in the manifest, so they open over the caller.
     */
    public static void startActivityAsDialog(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Called straight after startActivity so the screen opens without animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void openPlay(Activity activity, String packageName) {
        // market: links need an app that handles them; without one, startActivity throws
        // ActivityNotFoundException.
        openUrl(activity, "market://details?id=" + packageName);
    }

    public static void openPub(Activity activity, String pubName) {
        openUrl(activity, "market://search?q=pub:" + pubName);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
