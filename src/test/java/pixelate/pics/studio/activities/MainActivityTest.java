/*
 * Robolectric tests of the main screen. The first builds it and expects startup to remove a
 * leftover file in the temporary photo-frame folder, then saves a picture of the window. The
 * second presses each entry button and expects its picker to start. It then plays the picker's
 * return by writing a choice into the DataSingletonHelper singleton and cycling pause and resume
 * on the main activity, which should start the editor with that choice and clear it.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;
import pixelate.pics.studio.helpers.ImageHelper;
import pixelate.pics.studio.models.GridItemModel;
import pixelate.pics.studio.models.LayerModel;

public class MainActivityTest extends AppTest {

    /** Also the README's start: the main screen's picture is saved as target/main-screen.png. */
    @Test
    public void startsOnTheMainScreenAndClearsLeftoverCaptures() throws Exception {
        // The file exists before the activity is built, so only startup can remove it; waitUntil
        // polls rather than asserting at once.
        File leftover = jpeg(FileManagerHelper.getPhotoFramePathTmp(), "capture.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !leftover.exists());
        assertEquals(main.getString(R.string.tool_frame), ((Button) main.findViewById(R.id.btFrame)).getText().toString());

        Bitmap screen = ImageHelper.loadBitmapFromView(main.getWindow().getDecorView());
        // FileOutputStream throws if the target folder does not exist under the working directory;
        // PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachEntryHandsItsChoiceToTheEditor() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        DataSingletonHelper data = DataSingletonHelper.getInstance();

        click(main.findViewById(R.id.btGrid));
        next(main, SelectionBasicGridActivity.class);
        // No picker result is delivered; the choice is written to the singleton, and the following
        // resume has to act on it.
        data.selectedGrid = new GridItemModel(2, 0);
        controller.pause().resume();
        ActivityController<PhotoEditorActivity> editor = next(main, PhotoEditorActivity.class);
        waitUntil(() -> LayerModel.findLayerFromType(LayerModel.LayerType.GRID, editor.get().mDataLayers) != null);
        assertNull(data.selectedGrid);

        click(main.findViewById(R.id.btNiceGrid));
        next(main, SelectionNiceGirdActivity.class);
        data.selectedGrid = new GridItemModel(2, 1);
        controller.pause().resume();
        Intent nice = shadowOf(main).getNextStartedActivity();
        // The default is false, so this passes only if the nice-grid flag is really on the intent.
        assertTrue(nice.getBooleanExtra(PhotoEditorExtentActivity.EXTRA_FROM_NICE_GRID_SOURCE, false));

        click(main.findViewById(R.id.btPhoto));
        next(main, CreativePhotoFrameActivity.class);
        Uri photo = Uri.fromFile(jpeg(main.getCacheDir(), "p.jpg"));
        data.selectedUri = photo;
        data.source_id = 1;
        controller.pause().resume();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // source_id reaches the editor as the "e1" extra; with a default of 0, a missing extra
        // cannot pass for 1.
        assertEquals(1, edit.getIntExtra("e1", 0));
        assertNull(data.selectedUri);
        PhotoEditorActivity photoEditor = Robolectric.buildActivity(PhotoEditorActivity.class, edit).setup().get();
        waitUntil(() -> LayerModel.findLayerFromType(LayerModel.LayerType.PHOTO, photoEditor.mDataLayers) != null);
        assertEquals(photo.getPath(), photoEditor.mDataLayers.get(0).imageUrl);

        // Backing out of a picker opens nothing.
        click(main.findViewById(R.id.btFrame));
        next(main, FrameSelectionActivity.class);
        controller.pause().resume();
        // getNextStartedActivity removes what it returns, and next() already took the picker's
        // intent (the nice-grid check relies on that), so null means the resume started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main.findViewById(R.id.btGallery));
        next(main, GalleryActivity.class);
    }
}
