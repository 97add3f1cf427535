/*
 * Tests grid layouts. The picker groups layouts by photo count. A grid layer in the editor fills
 * each cell with its own photo, and the grid tool sets the border, colour and pattern. A new grid
 * replaces the old one, and a nice grid keeps its picture behind the cells. Grids are chosen
 * through DataSingletonHelper with a pause and resume, as photos are in the editor tests.
 * pickColor also serves the editor tests.
 */
package pixelate.pics.studio.activities;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.models.GridItemModel;
import pixelate.pics.studio.models.LayerModel;
import pixelate.pics.studio.views.ItemView;

public class GridTest extends AppTest {

    /**
     * Counts ItemView instances in the subtree, including the view itself; an ItemView inside
     * another ItemView counts twice.
     */
    static int cells(View view) {
        int count = view instanceof ItemView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += cells(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    static void putGrid(ActivityController<PhotoEditorActivity> controller, GridItemModel grid) {
        // The current grid layer is recorded so the wait below also ends when a grid is replaced,
        // because the replacement is a new layer object.
        LayerModel before = LayerModel.findLayerFromType(LayerModel.LayerType.GRID, controller.get().mDataLayers);
        click(controller.get().findViewById(R.id.llToolGird));
        next(controller.get(), SelectionBasicGridActivity.class);
        DataSingletonHelper.getInstance().selectedGrid = grid;
        controller.pause().resume();
        waitUntil(() -> {
            LayerModel layer = LayerModel.findLayerFromType(LayerModel.LayerType.GRID, controller.get().mDataLayers);
            return layer != null && layer != before;
        });
    }

    /**
     * Assumes the latest dialog is the colour dialog. Sets the red, green and blue sliders, then
     * confirms with OK.
     */
    static void pickColor(int red, int green, int blue) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sbRed)).setProgress(red);
        ((SeekBar) dialog.findViewById(R.id.sbGreen)).setProgress(green);
        ((SeekBar) dialog.findViewById(R.id.sbBlue)).setProgress(blue);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static ImageView background(pixelate.pics.studio.views.GridView grid) {
        // The first child of the grid's view is read as its background picture.
        return (ImageView) ((ViewGroup) grid.view).getChildAt(0);
    }

    @Test
    public void pickerListsEachLayoutByPhotoCount() {
        SelectionBasicGridActivity picker = Robolectric.buildActivity(SelectionBasicGridActivity.class).setup().get();
        ListView lvGrid = (ListView) picker.findViewById(R.id.lvGrid);
        ListAdapter rows = lvGrid.getAdapter();
        // Two rows for each photo count from 2 to 4. For n photos, row 2n − 4 is the title and row
        // 2n − 3 holds the previews; for example, 3 photos use rows 2 and 3.
        assertEquals(6, rows.getCount());
        // The length of each inner array is the number of layouts expected for 2, 3 and 4 photos:
        // 2, 3 and 2.
        int[][] cellCounts = {{2, 2}, {3, 3, 3}, {4, 4}};
        for (int numPhoto = 2; numPhoto <= 4; numPhoto++) {
            TextView title = (TextView) rows.getView(2 * numPhoto - 4, null, lvGrid).findViewById(R.id.tvTitle);
            assertEquals(numPhoto + " photos", title.getText().toString());
            android.widget.GridView previews = (android.widget.GridView) rows.getView(2 * numPhoto - 3, null, lvGrid);
            assertEquals(cellCounts[numPhoto - 2].length, previews.getAdapter().getCount());
            for (int type = 0; type < previews.getAdapter().getCount(); type++) {
                // Every preview shows as many cells as its photo count.
                assertEquals(numPhoto, cells(previews.getAdapter().getView(type, null, previews)));
            }
        }
        android.widget.GridView fours = (android.widget.GridView) rows.getView(5, null, lvGrid);
        fours.getAdapter().getView(0, null, fours).performClick();
        // The first four-photo preview is stored as count 4, type 0, and the picker closes.
        assertEquals(4, DataSingletonHelper.getInstance().selectedGrid.numPhoto);
        assertEquals(0, DataSingletonHelper.getInstance().selectedGrid.type);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void gridCellsTakeTheirOwnPhotosAndTheToolSetsBorderAndPattern() throws Exception {
        ActivityController<PhotoEditorActivity> controller = EditorTest.editor();
        PhotoEditorActivity editor = controller.get();
        putGrid(controller, new GridItemModel(4, 0));
        pixelate.pics.studio.views.GridView grid = editor.gridView;
        assertEquals(4, grid.itemViews.size());
        // Cells 0 and 1 share a parent and cell 2 is in another one.
        assertSame(grid.itemViews.get(0).getParent(), grid.itemViews.get(1).getParent());
        assertNotSame(grid.itemViews.get(1).getParent(), grid.itemViews.get(2).getParent());
        // An empty cell shows its add view.
        assertEquals(View.VISIBLE, grid.itemViews.get(3).addView.getVisibility());
        assertEquals(View.VISIBLE, editor.mGridToolView.view.getVisibility());

        int[][] sizes = {{200, 100}, {80, 160}};
        for (int cell = 1; cell <= 2; cell++) {
            click(grid.itemViews.get(cell));
            next(editor, CreativePhotoFrameActivity.class);
            // A wide picture for cell 1 and a tall one for cell 2, so the two widths can be told
            // apart later.
            DataSingletonHelper.getInstance().selectedUri = Uri.fromFile(jpeg(editor.getCacheDir(), cell + ".jpg", sizes[cell - 1][0], sizes[cell - 1][1], Color.RED));
            controller.pause().resume();
            // The loop variable is copied into a final local because the lambda can only capture
            // an effectively final variable.
            int filled = cell;
            waitUntil(() -> grid.itemViews.get(filled).zoomImageView.getVisibility() == View.VISIBLE);
        }
        for (int cell = 1; cell <= 2; cell++) {
            Bitmap shown = ((BitmapDrawable) grid.itemViews.get(cell).zoomImageView.getDrawable()).getBitmap();
            // Each cell shows the picture at its file width.
            assertEquals(sizes[cell - 1][0], shown.getWidth());
        }
        // Cell 0 got no photo and stays hidden.
        assertEquals(View.GONE, grid.itemViews.get(0).zoomImageView.getVisibility());

        long now = SystemClock.uptimeMillis();
        View photo = grid.itemViews.get(2).zoomImageView;
        // A down, an up 50 ms later and a second down at 150 ms at the same point make the
        // GestureDetector in ZoomImageView report a double tap. The test expects this to start the
        // chooser again, which it then leaves without a choice.
        photo.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        photo.onTouchEvent(MotionEvent.obtain(now + 150, now + 150, MotionEvent.ACTION_DOWN, 5, 5, 0));
        next(editor, CreativePhotoFrameActivity.class);
        controller.pause().resume();

        editor.mGridToolView.discreteSeekBar.setProgress(10);
        for (ItemView cell : grid.itemViews) {
            // A border of 10 becomes 10 pixels of left and bottom padding on every cell.
            assertEquals(10, cell.getPaddingLeft());
            assertEquals(10, cell.getPaddingBottom());
        }

        click(editor.mGridToolView.view.findViewById(R.id.llColor));
        pickColor(0, 0, 255);
        assertEquals(Color.BLUE, ((ColorDrawable) grid.view.getBackground()).getColor());
        click(editor.mGridToolView.view.findViewById(R.id.llColorRemove));
        // Removing the colour makes the grid background transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) grid.view.getBackground()).getColor());

        View selector = editor.mGridToolView.view.findViewById(R.id.llPatternSelector);
        click(editor.mGridToolView.view.findViewById(R.id.llPattern));
        assertEquals(View.VISIBLE, selector.getVisibility());
        click(editor.mGridToolView.view.findViewById(R.id.llColor));
        pickColor(255, 0, 0);
        click(((ViewGroup) editor.mGridToolView.view.findViewById(R.id.llViewPhoto)).getChildAt(1));
        // Picking a pattern after a colour makes the background transparent again and loads the
        // pattern into the background picture off the main thread.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) grid.view.getBackground()).getColor());
        waitUntil(() -> background(grid).getDrawable() != null);
        click(editor.mGridToolView.view.findViewById(R.id.ivClosePattern));
        assertEquals(View.GONE, selector.getVisibility());

        // A three-photo grid of type 2 replaces the old grid, so there is still one child and one
        // layer.
        putGrid(controller, new GridItemModel(3, 2));
        assertEquals(3, editor.gridView.itemViews.size());
        assertEquals(1, editor.rlLayer.getChildCount());
        assertEquals(1, editor.mDataLayers.size());
    }

    @Test
    public void niceGridKeepsItsPictureBehindTheCells() {
        SelectionNiceGirdActivity picker = Robolectric.buildActivity(SelectionNiceGirdActivity.class).setup().get();
        android.widget.GridView entries = (android.widget.GridView) picker.findViewById(R.id.gvItems);
        assertEquals(2, entries.getAdapter().getCount());
        entries.getAdapter().getView(1, null, entries).performClick();
        GridItemModel chosen = DataSingletonHelper.getInstance().selectedGrid;
        // The second entry carries the asset path of its picture.
        assertEquals("file:///android_asset/photos/photo2.png", chosen.photo);
        assertTrue(picker.isFinishing());

        // The shared helper still holds the nice grid chosen above, and this extra makes the
        // editor build that grid.
        Intent start = new Intent().putExtra(PhotoEditorExtentActivity.EXTRA_FROM_NICE_GRID_SOURCE, true);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, start).setup().get();
        waitUntil(() -> editor.gridView != null && background(editor.gridView).getDrawable() != null);
        assertTrue(editor.gridView.isNiceGrid);
        assertEquals(2, editor.gridView.itemViews.size());
        click(editor.mGridToolView.view.findViewById(R.id.llColor));
        pickColor(0, 255, 0);
        // Setting a colour keeps the picture behind the cells.
        assertEquals(Color.GREEN, ((ColorDrawable) editor.gridView.view.getBackground()).getColor());
        assertNotNull(background(editor.gridView).getDrawable());

        PhotoEditorActivity opening = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra(PhotoEditorExtentActivity.EXTRA_FROM_NICE_GRID, true)).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so next() can still take it and
        // check that the nice grid picker was started.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(opening).peekNextStartedActivity() != null);
        next(opening, SelectionNiceGirdActivity.class);
    }
}
