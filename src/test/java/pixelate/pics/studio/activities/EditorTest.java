package pixelate.pics.studio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.models.LayerModel;

public class EditorTest extends AppTest {

    static ActivityController<PhotoEditorActivity> editor() {
        ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class).setup();
        idle();
        return controller;
    }

    /** Photo tool, a chosen picture, and back in the editor. */
    static void addPhoto(ActivityController<PhotoEditorActivity> controller, Uri uri) {
        click(controller.get().findViewById(R.id.llToolPhotoPlus));
        next(controller.get(), CreativePhotoFrameActivity.class);
        DataSingletonHelper.getInstance().selectedUri = uri;
        controller.pause().resume();
        idle();
    }

    @Test
    public void opensOnAnEmptyFrameAndAddsPhotos() throws Exception {
        ActivityController<PhotoEditorActivity> controller = editor();
        PhotoEditorActivity editor = controller.get();
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, editor.rlPhotoFrame.getWidth());
        assertEquals(0, editor.rlLayer.getChildCount());

        addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "a.jpg")));
        addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "b.jpg")));
        assertEquals(2, editor.mDataLayers.size());
        assertEquals(LayerModel.LayerType.PHOTO, editor.mDataLayers.get(1).layerType);
        assertSame(editor.rlLayer.getChildAt(1), editor.mDataLayers.get(1).view);
    }
}
