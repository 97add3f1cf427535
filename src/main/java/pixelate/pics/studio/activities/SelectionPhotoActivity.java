package pixelate.pics.studio.activities;

/**
 * The photo chooser opened to change the photo of a grid cell.
 */
public class SelectionPhotoActivity extends CreativePhotoFrameActivity {
    /**
     * These are intent extra keys; the choosing itself is inherited unchanged.
     */
    public static final String EXTRA_SELECTION_TYPE = "EXTRA_SELECTION_TYPE";
    public static final String EXTRA_SELECTION_TYPE_CHANGE_PHOTO = "EXTRA_SELECTION_TYPE_CHANGE_PHOTO";
}
