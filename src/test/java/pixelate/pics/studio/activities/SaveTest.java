/*
 * Tests of saving the screen. An editor save must write a JPEG of rlScreen into the photo-frame
 * folder, named from the time with "(1)" added when that name is taken. It must announce the save
 * in a snackbar and then open a detail dialog whose button sets the wallpaper, but it must open no
 * dialog once the editor is left. SaveBitmapAsyncTask is driven directly too: it must give the
 * file's Uri, or call onFail for a view with no size or a folder it cannot write into.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import pixelate.pics.studio.R;
import pixelate.pics.studio.async.SaveBitmapAsyncTask;
import pixelate.pics.studio.helpers.FileManagerHelper;
import pixelate.pics.studio.interfaces.HandleResult;

public class SaveTest extends AppTest {

    /**
     * listFiles gives null when the path is no readable folder, as after the folder is swapped for
     * a plain file below, so callers get an empty array instead.
     */
    static File[] saved() {
        File[] files = FileManagerHelper.getPhotoFramePath().listFiles();
        return files == null ? new File[0] : files;
    }

    static Bitmap wallpaper(Activity activity) {
        // Robolectric's wallpaper shadow keeps the bitmap set for the system screen; it is null
        // until a wallpaper is set.
        return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void saveWritesTheScreenAsAJpegAndShowsIt() throws Exception {
        ActivityController<PhotoEditorActivity> controller = EditorTest.editor();
        PhotoEditorActivity editor = controller.get();
        // A 200×200 blue photo under frame 0 gives the save a known colour to look for.
        EditorTest.addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "a.jpg", 200, 200, Color.BLUE)));
        FrameTest.applyFrame(controller, 0);
        // Every name of the next seconds is taken, so the counter has to pick "(1)".
        long now = System.currentTimeMillis();
        for (int second = 0; second < 10; second++) {
            // "yyy" prints the full year in SimpleDateFormat. Names for now through now+9 s are
            // made, so a save finishing within ten seconds finds its plain name taken.
            String taken = new java.text.SimpleDateFormat("yyyMMddHHmmss").format(new java.util.Date(now + second * 1000L));
            new File(FileManagerHelper.getPhotoFramePath(), taken + ".jpg").createNewFile();
        }
        int before = saved().length;

        click(editor.findViewById(R.id.llToolSave));
        waitUntil(() -> snackbar(editor) != null && snackbar(editor).getText().toString().contains("(1).jpg"));
        assertEquals(before + 1, saved().length);
        String message = snackbar(editor).getText().toString();
        // The file name is the text after the snackbar's last space, so it must not contain a
        // space.
        File file = new File(FileManagerHelper.getPhotoFramePath(), message.substring(message.lastIndexOf(' ') + 1));
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        assertEquals(editor.rlScreen.getWidth(), picture.getWidth());
        assertEquals(editor.rlScreen.getHeight(), picture.getHeight());
        int center = picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 4);
        // A quarter of the way in lies inside the blue photo; the loose bounds allow for JPEG loss
        // and the frame's blend.
        assertTrue(Color.blue(center) > 200 && Color.red(center) < 60);

        // Idling two seconds lets delayed posts run; the detail dialog is the one holding ivPhoto.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog detail = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ivPhoto) != null).findFirst().get();
        waitUntil(() -> ((ImageView) detail.findViewById(R.id.ivPhoto)).getDrawable() instanceof BitmapDrawable);
        click(detail.findViewById(R.id.btWallpaper));
        waitUntil(() -> wallpaper(editor) != null);
        assertEquals(picture.getWidth(), wallpaper(editor).getWidth());

        // Leaving right after a save: no detail dialog opens over the finished editor.
        long details = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ivPhoto) != null).count();
        click(editor.findViewById(R.id.llToolSave));
        waitUntil(() -> saved().length == before + 2);
        editor.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
        // Three seconds outlast the delay that opened the first dialog, so a late dialog would
        // show up in the count.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(details, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ivPhoto) != null).count());
    }

    @Test
    public void reusableSaveReportsTheFileOrTheFailure() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        view.setBackgroundColor(Color.GREEN);
        // Idling after setContentView lays the view out, giving it the activity's size.
        activity.setContentView(view);
        idle();
        // A one-slot array holds the outcome from the callback; "fail" marks onFail, so null means
        // not finished yet.
        Object[] result = new Object[1];
        HandleResult handleResult = new HandleResult() {
            @Override
            public void onSuccessful(Object object) {
                result[0] = object;
            }

            @Override
            public void onFail() {
                result[0] = "fail";
            }
        };
        new SaveBitmapAsyncTask(activity, view, handleResult).execute();
        waitUntil(() -> result[0] != null);
        File file = new File(((Uri) result[0]).getPath());
        assertEquals(view.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());

        // A view that was never laid out has no size: nothing to draw.
        result[0] = null;
        // A view never laid out has width and height 0.
        new SaveBitmapAsyncTask(activity, new View(activity), handleResult).execute();
        waitUntil(() -> result[0] != null);
        assertEquals("fail", result[0]);

        // A plain file where the photo folder should be: nothing can be written into it.
        for (File old : saved()) {
            old.delete();
        }
        File folder = FileManagerHelper.getPhotoFramePath();
        folder.delete();
        folder.createNewFile();
        result[0] = null;
        new SaveBitmapAsyncTask(activity, view, handleResult).execute();
        waitUntil(() -> result[0] != null);
        assertEquals("fail", result[0]);

        PhotoEditorActivity editor = EditorTest.editor().get();
        click(editor.findViewById(R.id.llToolSave));
        // The editor has no layers here; only the save_failed toast shows that the save failed.
        waitUntil(() -> editor.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
