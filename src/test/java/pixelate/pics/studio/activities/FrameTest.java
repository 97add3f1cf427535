/*
 * Tests the frame tool. A frame layer is added as one layer, a later pick replaces it, and leaving
 * the picker without a pick keeps it. Photos added afterwards go below the frame. A frame started
 * from the main screen opens the editor, which then opens the photo chooser. The picker's choice
 * is delivered by pausing and resuming the screen that started it.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pixelate.pics.studio.R;
import pixelate.pics.studio.models.LayerModel;

public class FrameTest extends AppTest {

    /**
     * The picker must be the activity started last and must list exactly two frames; a click
     * chooses one and must close the picker.
     */
    static void pickFrame(Activity from, int position) {
        FrameSelectionActivity picker = next(from, FrameSelectionActivity.class).get();
        GridView gvItems = (GridView) picker.findViewById(R.id.gvItems);
        assertEquals(2, gvItems.getAdapter().getCount());
        gvItems.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
    }

    /**
     * Returns the FRAME layer found in the editor's layer list; applyFrame treats null as no frame
     * yet.
     */
    static LayerModel frame(PhotoEditorActivity editor) {
        return LayerModel.findLayerFromType(LayerModel.LayerType.FRAME, editor.mDataLayers);
    }

    /**
     * Compares one pixel, at (2,2), of the shown frame with the same pixel decoded from the asset
     * frames/<name>.
     */
    static boolean showsFrame(PhotoEditorActivity editor, String name) throws Exception {
        int shown = ((BitmapDrawable) ((ImageView) frame(editor).view).getDrawable()).getBitmap().getPixel(2, 2);
        return shown == BitmapFactory.decodeStream(editor.getAssets().open("frames/" + name)).getPixel(2, 2);
    }

    static void applyFrame(ActivityController<PhotoEditorActivity> controller, int position) {
        // The current frame view is recorded so the wait below ends only when a different view
        // appears; a replaced frame counts even though a frame was already there.
        View before = frame(controller.get()) == null ? null : frame(controller.get()).view;
        click(controller.get().findViewById(R.id.llToolFrame));
        pickFrame(controller.get(), position);
        controller.pause().resume();
        waitUntil(() -> frame(controller.get()) != null && frame(controller.get()).view != before);
    }

    @Test
    public void oneFrameOnTopReplacedByTheNextAndKeptWhenThePickIsLeft() throws Exception {
        ActivityController<PhotoEditorActivity> controller = EditorTest.editor();
        PhotoEditorActivity editor = controller.get();
        applyFrame(controller, 1);
        assertTrue(showsFrame(editor, "frame2.png"));

        applyFrame(controller, 0);
        assertTrue(showsFrame(editor, "frame1.png"));
        // The second frame replaces the first, so there is still one layer.
        assertEquals(1, editor.mDataLayers.size());
        View kept = frame(editor).view;

        click(editor.findViewById(R.id.llToolFrame));
        // The picker is closed without a pick.
        next(editor, FrameSelectionActivity.class).get().finish();
        controller.pause().resume();
        idle();
        // The same view object remains, so the frame was not rebuilt.
        assertSame(kept, frame(editor).view);

        EditorTest.addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "a.jpg")));
        assertEquals(LayerModel.LayerType.PHOTO, editor.mDataLayers.get(0).layerType);
        // The photo goes in at index 0, so the frame stays on top as child 1.
        assertSame(kept, editor.rlLayer.getChildAt(1));
        assertSame(kept, editor.mDataLayers.get(1).view);
    }

    @Test
    public void mainScreenFrameOpensTheEditorThenThePhotoChooser() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen's frame button starts the frame picker straight away.
        click(main.get().findViewById(R.id.btFrame));
        pickFrame(main.get(), 1);
        main.pause().resume();
        // Resuming the main screen after the pick starts the editor.
        ActivityController<PhotoEditorActivity> controller = next(main.get(), PhotoEditorActivity.class);
        PhotoEditorActivity editor = controller.get();
        // The editor loads the frame off the main thread before it opens the chooser.
        waitUntil(() -> frame(editor) != null);

        CreativePhotoFrameActivity chooser = next(editor, CreativePhotoFrameActivity.class).get();
        click(chooser.findViewById(R.id.btGallery));
        Uri photo = Uri.fromFile(jpeg(editor.getCacheDir(), "a.jpg"));
        // The gallery button starts another activity; the test answers it with RESULT_OK and the
        // photo's Uri instead of running it.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        controller.pause().resume();
        waitUntil(() -> editor.mDataLayers.size() == 2);
        assertEquals(LayerModel.LayerType.PHOTO, editor.mDataLayers.get(0).layerType);
        // The photo is placed under the frame, as child 1 of rlLayer.
        assertSame(frame(editor).view, editor.rlLayer.getChildAt(1));
    }
}
