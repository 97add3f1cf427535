/*
 * Robolectric tests of picking a photo and of the zoomable layer view. The chooser must put a
 * gallery pick or its own camera file into DataSingletonHelper with source id 0 or 1 and finish,
 * and must leave the Uri empty when cancelled. The editor must reject a file that only has a
 * picture's name. ZoomImageView is fed hand-built touch events: its image matrix has to follow a
 * drag and a pinch only while enabled, and a quick second tap has to reach the custom touch
 * listener.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;
import pixelate.pics.studio.views.ZoomImageView;

public class PhotoTest extends AppTest {

    /**
     * Each call runs a fresh chooser through its whole lifecycle, since a chooser finishes after
     * one result.
     */
    static CreativePhotoFrameActivity chooser() {
        return Robolectric.buildActivity(CreativePhotoFrameActivity.class).setup().get();
    }

    @Test
    public void chooserHandsOnAGalleryPickOrACaptureAndNothingWhenCancelled() throws Exception {
        DataSingletonHelper data = DataSingletonHelper.getInstance();
        CreativePhotoFrameActivity chooser = chooser();
        Uri picked = Uri.fromFile(jpeg(chooser.getCacheDir(), "p.jpg"));
        click(chooser.findViewById(R.id.btGallery));
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // receiveResult replays the picker returning OK with the picked Uri as the result data.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, data.selectedUri);
        assertEquals(0, data.source_id);
        assertTrue(chooser.isFinishing());

        // Below target 30 the framework hands a file Uri to the media provider, which the host lacks.
        chooser = chooser();
        chooser.getApplicationInfo().targetSdkVersion = 30;
        click(chooser.findViewById(R.id.btCamera));
        Intent capture = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The chooser chooses the capture file itself; no camera runs, so the test writes a JPEG
        // at that path before reporting OK with null data, and the chooser has to fall back on its
        // own Uri.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(output.getPath());
        assertEquals(FileManagerHelper.getPhotoFramePathTmp(), shot.getParentFile());
        jpeg(shot.getParentFile(), shot.getName());
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, data.selectedUri);
        assertEquals(1, data.source_id);

        // Without this reset the capture's Uri would still be set, and the null checks below could
        // not pass.
        data.selectedUri = null;
        for (int button : new int[]{R.id.btGallery, R.id.btCamera}) {
            chooser = chooser();
            click(chooser.findViewById(button));
            shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            assertNull(data.selectedUri);
            assertTrue(chooser.isFinishing());
        }
    }

    @Test
    public void aFileThatIsNoPictureShowsAnErrorAndAddsNoLayer() throws Exception {
        ActivityController<PhotoEditorActivity> controller = EditorTest.editor();
        // A text file named .jpg: the extension alone must not make it a picture.
        File text = new File(controller.get().getCacheDir(), "note.jpg");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a picture");
        }
        EditorTest.addPhoto(controller, Uri.fromFile(text));
        assertEquals(controller.get().getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, controller.get().mDataLayers.size());
        // rlLayer must stay empty as well, so no view is added for the failed layer.
        assertEquals(0, controller.get().rlLayer.getChildCount());
    }

    /**
     * Values come as x,y pairs, one pair per pointer, and pointer ids equal their index; an odd
     * trailing value is dropped by the integer division. Down time is fixed at 0, and the
     * remaining obtain arguments pass no meta state or buttons, a precision of 1, and device, edge
     * flags, source and flags of 0.
     */
    private static MotionEvent event(long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The nine values of the 3x3 matrix in row-major order, indexed by the Matrix.M* constants.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void layerFollowsDragAndPinchOnlyWhenEnabledAndReportsDoubleTap() {
        ZoomImageView view = new ZoomImageView(Robolectric.setupActivity(Activity.class));
        // MATRIX scale type makes getImageMatrix the transform the touches change.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);

        view.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 10, 10));
        // Dragging from (10,10) to (30,40) moves the image by 20 and 30.
        view.onTouchEvent(event(10, MotionEvent.ACTION_MOVE, 30, 40));
        assertEquals(20, values(view)[Matrix.MTRANS_X], 0.01);
        assertEquals(30, values(view)[Matrix.MTRANS_Y], 0.01);

        // The second finger's pointer index 1 is shifted into the action. Fingers at x 30 and 40
        // start 10 apart; the move below puts them 20 apart, so the scale becomes 2.
        view.onTouchEvent(event(20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 40, 40, 40));
        view.onTouchEvent(event(30, MotionEvent.ACTION_MOVE, 30, 40, 50, 40));
        assertEquals(2, values(view)[Matrix.MSCALE_X], 0.01);
        view.onTouchEvent(event(40, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 40, 50, 40));
        view.onTouchEvent(event(50, MotionEvent.ACTION_UP, 30, 40));

        view.setEnabled(false);
        // A disabled view must not consume the touch, and the move after it must leave the matrix
        // as the pinch left it.
        assertFalse(view.onTouchEvent(event(60, MotionEvent.ACTION_DOWN, 0, 0)));
        view.onTouchEvent(event(70, MotionEvent.ACTION_MOVE, 50, 50));
        assertEquals(2, values(view)[Matrix.MSCALE_X], 0.01);
        assertEquals(0, values(view)[Matrix.MTRANS_X], 0.01);

        view.setEnabled(true);
        // The array lets the lambda record the view, since a captured local must be effectively
        // final.
        View[] tapped = new View[1];
        view.setOnCustomTouch(v -> tapped[0] = v);
        view.onTouchEvent(event(1000, MotionEvent.ACTION_DOWN, 5, 5));
        view.onTouchEvent(event(1050, MotionEvent.ACTION_UP, 5, 5));
        // The second down comes 150 ms after the first and 100 ms after the up, and the double tap
        // is reported on this down, before any second up.
        view.onTouchEvent(event(1150, MotionEvent.ACTION_DOWN, 5, 5));
        assertSame(view, tapped[0]);
    }
}
