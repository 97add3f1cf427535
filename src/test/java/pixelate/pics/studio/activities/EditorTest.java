/*
 * Tests the photo editor by driving it as a user would. It covers photo and text layers, the exit
 * prompt, the background colour dialog, the background and overlay panels, and the layer list.
 * Instead of working through the chooser screens, a test writes the choice into
 * DataSingletonHelper and pauses and resumes the editor. The editor(), addPhoto and addText
 * helpers are also used by the frame and grid tests.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.mobeta.android.dslv.DragSortListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.models.LayerModel;

public class EditorTest extends AppTest {

    /**
     * Idling after setup lets the layout pass run, so view sizes such as the photo frame width can
     * be checked.
     */
    static ActivityController<PhotoEditorActivity> editor() {
        ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class).setup();
        idle();
        return controller;
    }

    /** Photo tool, a chosen picture, and back in the editor. */
    static void addPhoto(ActivityController<PhotoEditorActivity> controller, Uri uri) {
        // The click must start the photo chooser. That activity is only checked and created here;
        // the test chooses nothing in it.
        click(controller.get().findViewById(R.id.llToolPhotoPlus));
        next(controller.get(), CreativePhotoFrameActivity.class);
        DataSingletonHelper.getInstance().selectedUri = uri;
        // The pause and resume stand in for coming back from the chooser; the test expects the
        // editor to read selectedUri at that point.
        controller.pause().resume();
        idle();
    }

    @Test
    public void opensOnAnEmptyFrameAndAddsPhotos() throws Exception {
        ActivityController<PhotoEditorActivity> controller = editor();
        PhotoEditorActivity editor = controller.get();
        // The frame is as wide as the screen; for example, a 480-pixel-wide display gives a
        // 480-pixel frame.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, editor.rlPhotoFrame.getWidth());
        assertEquals(0, editor.rlLayer.getChildCount());

        addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "a.jpg")));
        addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "b.jpg")));
        assertEquals(2, editor.mDataLayers.size());
        assertEquals(LayerModel.LayerType.PHOTO, editor.mDataLayers.get(1).layerType);
        // The position of a layer in the list matches its child index in rlLayer.
        assertSame(editor.rlLayer.getChildAt(1), editor.mDataLayers.get(1).view);

        // The layer list changes on the UI thread, not while the thumbnail is made.
        List<Runnable> background = new ArrayList<>();
        // From here on, background work of AsyncTask goes into the list and is not run, so the
        // test can run each queued step by hand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "c.jpg")));
        // The queued steps run one at a time, oldest first. Idling between them lets the first
        // step's result reach the main looper before the second step runs.
        background.remove(0).run();
        idle();
        background.remove(0).run();
        // Still two layers after the second step's background part, and three only after the next
        // idle, so the layer is added by work posted to the main looper.
        assertEquals(2, editor.mDataLayers.size());
        idle();
        assertEquals(3, editor.mDataLayers.size());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PhotoEditorActivity editor = editor().get();
        // Back shows a prompt. The negative button keeps the editor open, and the positive button
        // finishes it.
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.exit_prompt), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void colourPickerPaintsTheScreenOnOkOnly() {
        PhotoEditorActivity editor = editor().get();
        click(editor.findViewById(R.id.llToolBackgroundColor));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog opens with green at 255.
        assertEquals(255, ((SeekBar) dialog.findViewById(R.id.sbGreen)).getProgress());
        // OK applies the three slider values, so 10, 20 and 30 become the screen background
        // colour.
        GridTest.pickColor(10, 20, 30);
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) editor.rlScreen.getBackground()).getColor());

        click(editor.findViewById(R.id.llToolBackgroundColor));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.sbRed)).setProgress(200);
        // A red value moved to 200 and then cancelled leaves the colour unchanged.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) editor.rlScreen.getBackground()).getColor());
    }

    @Test
    public void backgroundPictureAndOverlayPanels() {
        PhotoEditorActivity editor = editor().get();
        click(editor.findViewById(R.id.llToolBackgroundImage));
        assertEquals(View.VISIBLE, editor.mBackgroundImageView.view.getVisibility());
        // The second overlay tool entry loads a background picture off the main thread, so the
        // test waits for the drawable.
        click(((ViewGroup) editor.findViewById(R.id.llViewOverlayTools)).getChildAt(1));
        waitUntil(() -> editor.ivBackgroundImage.getDrawable() != null);

        click(editor.findViewById(R.id.llToolOverlay));
        assertEquals(View.VISIBLE, editor.mOverlayListView.view.getVisibility());
        // Opening the overlay panel hides the background picture panel.
        assertEquals(View.GONE, editor.mBackgroundImageView.view.getVisibility());
        ViewGroup tiles = (ViewGroup) editor.findViewById(R.id.llOverlays);
        assertEquals(3, tiles.getChildCount());
        click(tiles.getChildAt(1));
        ((SeekBar) editor.findViewById(R.id.sbOpacity)).setProgress(40);
        idle();
        assertEquals(View.VISIBLE, editor.ivOverlay.getVisibility());
        // Opacity 40 on the slider gives an overlay alpha of 0.4.
        assertEquals(0.4f, editor.ivOverlay.getAlpha(), 0.001);
        click(tiles.getChildAt(0));
        // The first tile hides the overlay.
        assertEquals(View.GONE, editor.ivOverlay.getVisibility());
        click(editor.findViewById(R.id.llToolOverlay));
        // A second click on the same tool closes its panel.
        assertEquals(View.GONE, editor.mOverlayListView.view.getVisibility());
    }

    /** Text tool: the text, the second font and a colour. */
    static void addText(PhotoEditorActivity editor, String text) {
        click(editor.findViewById(R.id.llToolAddText));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etText)).setText(text);
        ((Spinner) dialog.findViewById(R.id.spFont)).setSelection(1);
        click(dialog.findViewById(R.id.btColor));
        GridTest.pickColor(200, 0, 0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void textBecomesALayerAndEmptyTextAddsNothing() {
        PhotoEditorActivity editor = editor().get();
        addText(editor, "Hello");
        // The text layer arrives after background work, so the test waits instead of idling once.
        waitUntil(() -> editor.mDataLayers.size() == 1);
        assertEquals(LayerModel.LayerType.TEXT, editor.mDataLayers.get(0).layerType);
        Bitmap text = ((BitmapDrawable) ((ImageView) editor.mDataLayers.get(0).view).getDrawable()).getBitmap();
        // One line of text gives a picture wider than it is tall.
        assertTrue(text.getWidth() > text.getHeight());
        boolean drawn = false;
        for (int x = 0; x < text.getWidth(); x++) {
            // Looks along the middle row for any pixel with red above 100, which shows the text
            // was drawn in the red 200 that was picked.
            drawn |= Color.red(text.getPixel(x, text.getHeight() / 2)) > 100;
        }
        assertTrue(drawn);

        // Empty text shows a message and adds no child to rlLayer.
        addText(editor, "");
        assertEquals(editor.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, editor.rlLayer.getChildCount());
    }

    @Test
    public void layerListSelectsDeletesAndReorders() throws Exception {
        ActivityController<PhotoEditorActivity> controller = editor();
        PhotoEditorActivity editor = controller.get();
        click(editor.findViewById(R.id.llToolLayers));
        // With no layers, the layers tool shows a message and the list stays hidden.
        assertEquals(editor.getString(R.string.notification_no_layer_available), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.llLayers.getVisibility());

        addPhoto(controller, Uri.fromFile(jpeg(editor.getCacheDir(), "a.jpg")));
        FrameTest.applyFrame(controller, 0);
        addText(editor, "Hi");
        // A photo, a frame and a text give three layers; the text arrives last and off the main
        // thread, so the test waits.
        waitUntil(() -> editor.mDataLayers.size() == 3);
        click(editor.findViewById(R.id.llToolLayers));
        assertEquals(View.VISIBLE, editor.llLayers.getVisibility());
        assertEquals(3, editor.dragSortListView.getCount());

        // Choosing row 0 enables only that layer's view and disables all the others.
        editor.dragSortListView.performItemClick(null, 0, 0);
        idle();
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0, editor.mDataLayers.get(i).view.isEnabled());
        }

        View first = editor.mDataLayers.get(0).view;
        // The delete icon is taken from a row view made fresh by the adapter for position 0.
        // Deleting removes the layer from the list and its view from its parent.
        click(editor.adapter.getView(0, null, editor.dragSortListView).findViewById(R.id.ivDelete));
        assertEquals(2, editor.mDataLayers.size());
        assertNull(first.getParent());
        assertTrue(editor.mDataLayers.get(1).selected);

        // onDrop is private in PhotoEditorExtentActivity, so it is read through reflection;
        // calling drop(0, 1) acts as a drag of the first row onto the second.
        Field onDrop = PhotoEditorExtentActivity.class.getDeclaredField("onDrop");
        onDrop.setAccessible(true);
        ((DragSortListView.DropListener) onDrop.get(editor)).drop(0, 1);
        assertEquals(LayerModel.LayerType.TEXT, editor.mDataLayers.get(0).layerType);
        // After the move, the child order of rlLayer still matches the list order.
        for (int i = 0; i < 2; i++) {
            assertSame(editor.mDataLayers.get(i).view, editor.rlLayer.getChildAt(i));
        }
    }
}
