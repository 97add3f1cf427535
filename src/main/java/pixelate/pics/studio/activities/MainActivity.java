/*
 * Home screen that opens a picker for a frame, a grid, a nice grid or a photo, or opens the
 * gallery. Each picker writes its result into the shared DataSingletonHelper and finishes. The
 * pending event stored by choose tells onResume which shared field to test and which flag to put
 * on the editor intent. onResume then resets the event, so each pick is checked once. Temporary
 * files are deleted in the background when this screen is created.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pixelate.pics.studio.R;
import pixelate.pics.studio.activities.PhotoEditorExtentActivity.PendingEvent;
import pixelate.pics.studio.async.DeleteTempFilesAsyncTask;
import pixelate.pics.studio.helpers.ApplicationHelper;
import pixelate.pics.studio.helpers.DataSingletonHelper;

/**
 * Main screen: each entry opens its picker, and the choice left in DataSingletonHelper opens the
 * editor when this screen resumes.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Which picker was opened last; while it is NONE, onResume starts nothing.
     */
    private PendingEvent currentPendingEvent = PendingEvent.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btFrame).setOnClickListener(this);
        findViewById(R.id.btGrid).setOnClickListener(this);
        findViewById(R.id.btNiceGrid).setOnClickListener(this);
        findViewById(R.id.btPhoto).setOnClickListener(this);
        findViewById(R.id.btGallery).setOnClickListener(this);
        // Runs in the background while the screen is set up.
        new DeleteTempFilesAsyncTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFrame:
                choose(PendingEvent.CHOOSE_FRAME, FrameSelectionActivity.class);
                break;
            case R.id.btGrid:
                choose(PendingEvent.CHOOSE_GRID, SelectionBasicGridActivity.class);
                break;
            case R.id.btNiceGrid:
                choose(PendingEvent.CHOOSE_NICE_GRID, SelectionNiceGirdActivity.class);
                break;
            case R.id.btPhoto:
                choose(PendingEvent.CHOOSE_PHOTO, CreativePhotoFrameActivity.class);
                break;
            case R.id.btGallery:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
        }
    }

    private void choose(PendingEvent pendingEvent, Class<?> picker) {
        // Set before the picker starts, because onResume runs when the picker closes and reads
        // this value.
        currentPendingEvent = pendingEvent;
        ApplicationHelper.startActivityAsDialog(this, new Intent(this, picker));
    }

    /**
     * The editor consumes the frame and the grid itself; the photo goes on in the intent, so it is
     * cleared here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DataSingletonHelper data = DataSingletonHelper.getInstance();
        Intent editor = new Intent(this, PhotoEditorActivity.class);
        // For the three layout events the shared selection is only tested and left in place for
        // the editor; a null selection starts nothing.
        switch (currentPendingEvent) {
            case CHOOSE_FRAME:
                if (data.selectedFrame != null) {
                    startActivity(editor.putExtra(PhotoEditorExtentActivity.EXTRA_FROM_FRAME, true));
                }
                break;
            case CHOOSE_GRID:
                if (data.selectedGrid != null) {
                    startActivity(editor.putExtra(PhotoEditorExtentActivity.EXTRA_FROM_GRID_SOURCE, true));
                }
                break;
            case CHOOSE_NICE_GRID:
                if (data.selectedGrid != null) {
                    startActivity(editor.putExtra(PhotoEditorExtentActivity.EXTRA_FROM_NICE_GRID_SOURCE, true));
                }
                break;
            case CHOOSE_PHOTO:
                if (data.selectedUri != null) {
                    // The photo goes as the intent data, with its source id under the key e1.
                    editor.setData(data.selectedUri).putExtra("e1", data.source_id);
                    // Cleared before starting the editor so a later resume cannot open it again
                    // with the same photo.
                    data.selectedUri = null;
                    startActivity(editor);
                }
                break;
            default:
                break;
        }
        // Reset after any branch, so coming back later from the editor or the gallery does not
        // repeat the check.
        currentPendingEvent = PendingEvent.NONE;
    }
}
