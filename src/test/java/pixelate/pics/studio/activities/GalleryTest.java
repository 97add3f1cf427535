/*
 * Tests the gallery of saved photos and the photo detail screen. With no saved photos, the gallery
 * shows a message whose action leaves the screen. Saved photos are split into two columns, and
 * picking one opens it in the detail screen. From there it can be set as wallpaper; a file that
 * cannot be read as a picture leaves the wallpaper unchanged and shows an error message. A single
 * photo appears in both columns.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;

public class GalleryTest extends AppTest {

    @Test
    public void withoutPhotosTheMessageLeadsBack() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The message is shown after the folder has been read, so the test waits for the snackbar.
        waitUntil(() -> snackbar(gallery) != null);
        assertEquals(gallery.getString(R.string.notification_no_photo), snackbar(gallery).getText().toString());
        // The action button is found by the snackbar library's view id.
        click(snackbar(gallery).findViewById(com.nispok.snackbar.R.id.sb__action));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void savedPhotosFillTwoColumnsAndOpenTheirDetail() throws Exception {
        // Three pictures 40, 60 and 80 pixels wide, all 40 high, written into the folder the
        // gallery reads.
        File folder = FileManagerHelper.getPhotoFramePath();
        jpeg(folder, "1.jpg", 40, 40, 0);
        jpeg(folder, "2.jpg", 60, 40, 0);
        jpeg(folder, "3.jpg", 80, 40, 0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        ListBuddiesLayout buddies = (ListBuddiesLayout) gallery.findViewById(R.id.listbuddies);
        ListView left = (ListView) buddies.getChildAt(0);
        ListView right = (ListView) buddies.getChildAt(1);
        // Three photos split as two in the left column and one in the right.
        assertEquals(2, left.getAdapter().getCount());
        assertEquals(1, right.getAdapter().getCount());
        // Every cell on screen, in both columns, holds its picture.
        waitUntil(() -> left.getChildCount() == 2 && right.getChildCount() == 1
                && ((ImageView) left.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) left.getChildAt(1)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) right.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // A cell in the right column uses the tall item height.
        assertEquals(gallery.getResources().getDimensionPixelSize(R.dimen.item_height_tall),
                right.getAdapter().getView(0, null, right).getLayoutParams().height);

        right.performItemClick(null, 0, 0);
        // Clicking a cell stores its file in the shared helper before the detail screen starts.
        File chosen = DataSingletonHelper.getInstance().selectedFile;
        assertEquals(right.getAdapter().getItem(0), chosen);
        PhotoDetailActivity detail = next(gallery, PhotoDetailActivity.class).get();
        ImageView photo = (ImageView) detail.findViewById(R.id.ivPhoto);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        int width = ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
        // The width comes from the single-digit file name: "2.jpg" gives 2 × 20 + 20 = 60.
        assertEquals(Integer.parseInt(chosen.getName().substring(0, 1)) * 20 + 20, width);
        click(detail.findViewById(R.id.btWallpaper));
        // The wallpaper is read through SaveTest's helper and, once set, has the width of the
        // shown photo.
        waitUntil(() -> SaveTest.wallpaper(detail) != null);
        assertEquals(width, SaveTest.wallpaper(detail).getWidth());

        // A file that is no picture: the wallpaper stays and the failure is shown.
        try (FileWriter writer = new FileWriter(chosen)) {
            writer.write("not a picture");
        }
        click(detail.findViewById(R.id.btWallpaper));
        // After the file is overwritten with text, the second attempt shows this message and the
        // earlier wallpaper remains.
        waitUntil(() -> "Oops, something wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(width, SaveTest.wallpaper(detail).getWidth());
    }

    @Test
    public void oneSavedPhotoShowsInBothColumns() throws Exception {
        // A single saved photo; the gallery is not idled, so the counts are checked right after
        // setup.
        jpeg(FileManagerHelper.getPhotoFramePath(), "only.jpg");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ListBuddiesLayout buddies = (ListBuddiesLayout) gallery.findViewById(R.id.listbuddies);
        assertEquals(1, ((ListView) buddies.getChildAt(0)).getAdapter().getCount());
        assertEquals(1, ((ListView) buddies.getChildAt(1)).getAdapter().getCount());
    }
}
