package pixelate.pics.studio.helpers;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import pixelate.pics.studio.models.GridItemModel;

/**
 * This class for saving data
 */
public class DataSingletonHelper {

    /**
     * Lazily created on first access and never reset. The check is not synchronized, so it is
     * meant for the main thread.
     */
    private static DataSingletonHelper INSTANCE = null;
    public Uri selectedUri;
    public File selectedFile;
    public int source_id;
    public GridItemModel selectedGrid;
    public String selectedFrame;
    public String selectedSticker;
    protected DataSingletonHelper(){
    }

    /**
     * Get instance of this
     * @return instance
     */
    public static DataSingletonHelper getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new DataSingletonHelper();
        }
        return(INSTANCE);
    }

    /**
     * Get frame width from the stored value or from the screen
     * @param activity
     * @return width
     */
    public int getPhotoFrameWidth(Activity activity) {
        // A stored width of 0 means unset, and the screen width is used instead.
        return photoFrameWidth == 0? UIHelper.getScreenWidth(activity) :photoFrameWidth;
    }

    /**
     * Get frame height from the stored value or from the screen
     * @param activity
     * @return height
     */
    public int getPhotoFrameHeight(Activity activity) {
        // When unset, the height is 4/3 of the screen height. For example, a 1920 px screen gives
        // 2560.
        return photoFrameHeight == 0? (UIHelper.getScreenHeight(activity)*4)/3 :photoFrameHeight;
    }

    public int photoFrameWidth = 0;
    public int photoFrameHeight = 0;
    public String promotedPackage;
    public String promotedLink;
}
