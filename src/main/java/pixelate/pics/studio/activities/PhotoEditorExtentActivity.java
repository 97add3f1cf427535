/*
 * Base activity for a photo editor screen that sizes a photo frame from the screen width, builds
 * hidden tool panels and a drag-sortable layer list, and loads photos into grid cells. Subclasses
 * must bind the views and call initViews before the other methods. They must also assign gridView
 * and ivSelectedPhoto, which this class reads but never sets. Picking a grid cell records its
 * index in selected and opens a chooser, and setPhoto later takes the URI left in
 * DataSingletonHelper and decodes it on a background task whose result goes to that cell. Border,
 * color and pattern callbacks from GridToolView are applied to gridView.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aviary.android.feather.sdk.internal.utils.DecodeUtils;
import com.aviary.android.feather.sdk.internal.utils.ImageInfo;
import com.fxpro.bitmap.BitmapLoader;
import com.fxpro.library.Toaster;
import com.fxpro.library.UriToUrl;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.adapters.LayerAdapter;
import pixelate.pics.studio.dialogs.LoadingDialog;
import pixelate.pics.studio.helpers.ApplicationHelper;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.UIHelper;
import pixelate.pics.studio.models.LayerModel;
import pixelate.pics.studio.views.BackgroundImageView;
import pixelate.pics.studio.views.GridToolView;
import pixelate.pics.studio.views.GridView;
import pixelate.pics.studio.views.OverlayListView;
import pixelate.pics.studio.views.ZoomImageView;

import uk.co.senab.photoview.PhotoView;

public abstract class PhotoEditorExtentActivity extends Activity implements OverlayListView.OnOverlayChange, AdapterView.OnItemClickListener, GridToolView.OnDataChange, LayerAdapter.RankingHandle {
    public static final String EXTRA_FROM_GRID = "EXTRA_FROM_GRID";
    public static final String EXTRA_FROM_FRAME = "EXTRA_FROM_FRAME";
    public static final String EXTRA_FROM_GRID_SOURCE = "EXTRA_FROM_GRID_SOURCE";
    public static final String EXTRA_FROM_NICE_GRID = "EXTRA_FROM_NICE_GRID";
    public static final String EXTRA_FROM_NICE_GRID_SOURCE = "EXTRA_FROM_NICE_GRID_SOURCE";

    /**
     * Records which chooser the screen is waiting on. It starts as NONE, and in this class only
     * selectPhotoGird changes it, setting GRID_PHOTO.
     */
    public static enum PendingEvent {
        NONE,
        CHOOSE_PHOTO,
        CHOOSE_FRAME,
        CHOOSE_GRID,
        CHOOSE_NICE_GRID,
        GRID_PHOTO,
        CHOOSE_STICKER,
        CHOOSE_BLENDER
    }

    protected OverlayListView mOverlayListView;
    protected BackgroundImageView mBackgroundImageView;
    protected GridToolView mGridToolView;
    protected List<LayerModel> mDataLayers;
    protected LayerAdapter adapter;
    protected Animation animation;
    protected View viewSelected;
    protected int numPaints, numShape;
    protected int source_id;
    protected String imageUrl;
    protected Uri imageUri;
    protected String outputURL = null, outputName = null;
    protected int currentSizeBorder;
    protected boolean isOpenFrameSelection, isOpenNiceGridSelection,
            isOpenGridSelectionSOURCE, isOpenNiceGridSelectionSOURCE, save_status = false;
    protected PendingEvent currentPendingEvent = PendingEvent.NONE;
    protected LoadingDialog loading_dialog;
    /**
     * Starts as red until onChangedColor replaces it.
     */
    protected int currentColorBorder = Color.RED;
    protected ImageView ivSelectedPhoto;
    /**
     * Not assigned in this class, yet initGridHandle, the worker task and the border, color and
     * pattern callbacks all dereference it.
     */
    protected GridView gridView;

    /**
     * Needs the bound views, so it runs only after injection.
     */
    protected void initViews() {
        currentSizeBorder = 3;
        int sizeFrame = UIHelper.getScreenWidth(this);
        rlPhotoFrame.getLayoutParams().width = sizeFrame;
        // The frame is as wide as the screen and four thirds as tall, using integer division. For
        // example, a 1080 px width gives 1080 * 4 / 3 = 1440 px, and a 1000 px width gives 1333.
        rlPhotoFrame.getLayoutParams().height = sizeFrame * 4 / 3;
        // The size is also published to the shared singleton so other code sees the same frame
        // dimensions. The layout listener below keeps it in sync if the frame shrinks.
        DataSingletonHelper.getInstance().photoFrameWidth = sizeFrame;
        DataSingletonHelper.getInstance().photoFrameHeight = sizeFrame * 4 / 3;
        loading_dialog = new LoadingDialog(this);

        llTools.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so the adjustment happens only after the
                // first layout. If it ran on every layout pass, the frame would shrink again each
                // time.
                llTools.removeOnLayoutChangeListener(this);

                int heightLayoutTool = UIHelper.getPxFromDp(PhotoEditorExtentActivity.this, 84);
                // The frame only ever shrinks, and only by the amount the tool bar falls short of
                // 84 dp. For example, if 84 dp is 252 px and the bar measures 200 px, a 1440 px
                // frame becomes 1388 px.
                if (llTools.getHeight() < heightLayoutTool) {
                    int difHeight = heightLayoutTool - llTools.getHeight();
                    rlPhotoFrame.getLayoutParams().height = rlPhotoFrame.getLayoutParams().height - difHeight;
                    DataSingletonHelper.getInstance().photoFrameHeight = rlPhotoFrame.getLayoutParams().height;
                    rlPhotoFrame.requestLayout();
                }
            }
        });

        mOverlayListView = new OverlayListView(this, this);
        // The overlay and background panels live inside llHideView, and hideTools switches them
        // off together.
        llHideView.addView(mOverlayListView.view);

        mBackgroundImageView = new BackgroundImageView(this, ivBackgroundImage);
        llHideView.addView(mBackgroundImageView.view);

        // The grid tool panel and its container start hidden, and only showSubControl with the
        // grid layer tag reveals them.
        mGridToolView = new GridToolView(this, this);
        mGridToolView.view.setVisibility(View.GONE);
        llSubToolContain.addView(mGridToolView.view);

        llSubToolContain.setVisibility(View.GONE);

        SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(dragSortListView);
        simpleFloatViewManager.setBackgroundColor(Color.TRANSPARENT);
        dragSortListView.setFloatViewManager(simpleFloatViewManager);
        // mDataLayers backs the adapter. getSelectedLayer scans it, and onDrop reorders it through
        // the adapter.
        mDataLayers = new ArrayList<>();
        adapter = new LayerAdapter(this, R.layout.item_layer, mDataLayers, this);
        dragSortListView.setAdapter(adapter);
        dragSortListView.setDropListener(onDrop);
        dragSortListView.setOnItemClickListener(this);

        ivFrame.setEnabled(false);
        ivOverlay.setEnabled(false);
    }

    protected void hideTools() {
        llLayers.setVisibility(View.GONE);
        // Each panel is hidden and its tool button's background is cleared, so no tool looks
        // active.
        llToolLayers.setBackgroundColor(Color.TRANSPARENT);
        mBackgroundImageView.view.setVisibility(View.GONE);
        llToolBackgroundImage.setBackgroundColor(Color.TRANSPARENT);
        mOverlayListView.view.setVisibility(View.GONE);
        llToolOverlay.setBackgroundColor(Color.TRANSPARENT);
    }

    protected void displayLoading() {
        // The isShowing check keeps the dialog from being shown twice. Any exception while showing
        // is ignored so the caller carries on.
        try {
            if (!loading_dialog.isShowing()) {
                loading_dialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same as displayLoading(), but passes the cancel flag. The worker task passes true, so
     * cancelling the dialog can stop a decode.
     */
    protected void displayLoading(boolean cancel) {
        try {
            if (!loading_dialog.isShowing()) {
                loading_dialog.show(cancel);
            }
        } catch (Exception ex) {
        }
    }

    protected void hideLoading() {
        try {
            if (loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only the positive button leaves the screen, through backToMain. The neutral and negative
     * callbacks do nothing.
     */
    protected void displayBackDialog() {
        new MaterialDialog.Builder(PhotoEditorExtentActivity.this)
                .content(R.string.exit_prompt)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        backToMain();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * The shown photo's bitmap is recycled and the loading dialog dismissed before the activity
     * finishes.
     */
    protected void backToMain() {
        recycleBitmap();
        if (loading_dialog.isShowing()) {
            hideLoading();
        }
        overridePendingTransition(0, 0);
        // When source_id is 1, the input imageUri is deleted, and outputURL is broadcast even if
        // save_status is false.
        if (source_id == 1) {
            UriToUrl.deleteUri(getApplicationContext(), imageUri);
        }
        if (save_status || source_id == 1) {
            UriToUrl.sendBroadcast(getApplicationContext(), outputURL);
        }
        finish();
    }

    protected void recycleBitmap() {
        // If there is no bitmap, bitmap() returns null and the recycle call throws. That exception
        // is swallowed, so the image view is left unchanged.
        try {
            bitmap().recycle();
            ivSelectedPhoto.setImageBitmap(null);
        } catch (Exception ex) {
        }
    }

    protected Bitmap bitmap() {
        // Stays null when the view has no drawable or the drawable is not a BitmapDrawable. The
        // resulting exceptions are caught.
        Bitmap bitmap = null;
        try {
            BitmapDrawable drawable = (BitmapDrawable) ivSelectedPhoto.getDrawable();
            bitmap = drawable.getBitmap();
        } catch (Exception ex) {
        }
        return bitmap;
    }

    @InjectView(R.id.rlScreen)
    RelativeLayout rlScreen;
    @InjectView(R.id.ivBackgroundImage)
    ImageView ivBackgroundImage;
    @InjectView(R.id.rlLayer)
    RelativeLayout rlLayer;
    @InjectView(R.id.ivFrame)
    PhotoView ivFrame;
    @InjectView(R.id.ivOverlay)
    ImageView ivOverlay;
    @InjectView(R.id.rlPhotoFrame)
    RelativeLayout rlPhotoFrame;
    @InjectView(R.id.llTools)
    LinearLayout llTools;
    @InjectView(R.id.llToolLayers)
    LinearLayout llToolLayers;
    @InjectView(R.id.llToolBackgroundImage)
    LinearLayout llToolBackgroundImage;
    @InjectView(R.id.llToolOverlay)
    LinearLayout llToolOverlay;
    @InjectView(R.id.llHideView)
    LinearLayout llHideView;
    @InjectView(R.id.dragSortListView)
    DragSortListView dragSortListView;
    @InjectView(R.id.llLayers)
    LinearLayout llLayers;
    @InjectView(R.id.llAds)
    LinearLayout llAds;
    @InjectView(R.id.llSubToolContain)
    LinearLayout llSubToolContain;

    /**
     * Moves the layer both in the adapter and among rlLayer's children to the same index, which
     * keeps list position equal to child order. Dragging from 0 to 2 removes the item, shifts the
     * rest up and inserts it at 2, and the view is likewise re-added as child 2.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            LayerModel item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);

            rlLayer.removeView(item.view);
            rlLayer.addView(item.view, to);
            rlLayer.invalidate();
        }
    };

    protected LayerModel getSelectedLayer() {
        LayerModel layerModel = null;
        // Returns the first layer whose selected flag is set, or null when the list is empty or
        // none is selected.
        for (int i = 0; i < mDataLayers.size(); i++) {
            if (mDataLayers.get(i).selected) {
                layerModel = mDataLayers.get(i);
                break;
            }
        }
        return layerModel;
    }

    /**
     * Decodes at full resolution and returns null if the data cannot be decoded. The descriptor is
     * closed even if decoding throws.
     */
    public Bitmap getBitmapFromUri(Uri uri) throws IOException {
        // Opening read-only can throw an IOException, for example when the file is missing. The
        // worker task catches it and falls back to a scaled decode.
        try (ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r")) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            return BitmapFactory.decodeFileDescriptor(fileDescriptor);
        }
    }

    protected void initGridHandle() {
        // Both the cell and its zoom view get index i as their tag, because a double tap reports
        // the zoom view and a click reports the cell. selectPhotoGird reads either one back as the
        // cell index. This must run after gridView has its item views.
        for (int i = 0; i < gridView.itemViews.size(); i++) {
            gridView.itemViews.get(i).setTag(i);
            gridView.itemViews.get(i).zoomImageView.setTag(i);
            gridView.itemViews.get(i).zoomImageView.setOnCustomTouch(onPhotoGirdCustomTouch);
            gridView.itemViews.get(i).setOnClickListener(onPhotoGirdClick);
        }
    }

    protected void setPhoto() {
        if (DataSingletonHelper.getInstance().selectedUri != null) {
            imageUri = DataSingletonHelper.getInstance().selectedUri;
            source_id = DataSingletonHelper.getInstance().source_id;
            // The shared URI is cleared once taken, so a later setPhoto call does not load the
            // same photo again.
            DataSingletonHelper.getInstance().selectedUri = null;
            try {
                BitmapGirdPhotoWorkerTask bitmapWorker = new BitmapGirdPhotoWorkerTask();
                bitmapWorker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {
                // Only failures while creating or starting the task reach this toast. Decode
                // failures end with a null bitmap in the cell instead.
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        }
    }

    /**
     * A double tap and a plain click both lead to selectPhotoGird with true, which opens
     * CreativePhotoFrameActivity.
     */
    private ZoomImageView.OnCustomTouch onPhotoGirdCustomTouch = new ZoomImageView.OnCustomTouch() {
        @Override
        public void onDoubleTouch(View v) {
            selectPhotoGird(v, true);
        }
    };

    private View.OnClickListener onPhotoGirdClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectPhotoGird(v, true);
        }
    };

    /**
     * Index of the grid cell waiting for a photo. onPostExecute reads it when decoding finishes,
     * not when the task starts.
     */
    private int selected;

    private void selectPhotoGird(View view, boolean isChooseOrChange) {
        currentPendingEvent = PendingEvent.GRID_PHOTO;
        // The tag must be the Integer set by initGridHandle, because it is unboxed straight to
        // int.
        selected = (int) view.getTag();
        if (isChooseOrChange) {
            Intent intent = new Intent(this, CreativePhotoFrameActivity.class);
            ApplicationHelper.startActivityAsDialog(this, intent);
        } else {
            Intent i = new Intent(this, SelectionPhotoActivity.class);
            i.putExtra(SelectionPhotoActivity.EXTRA_SELECTION_TYPE, SelectionPhotoActivity.EXTRA_SELECTION_TYPE_CHANGE_PHOTO);
            ApplicationHelper.startActivityAsDialog(this, i);
        }
    }

    protected void showSubControl(final String tag) {
        // Posting runs the change on the UI thread after pending work. Every call first resets the
        // panels to the default state, with the grid tools hidden and the ads shown. Only the GRID
        // layer tag swaps them, and the ads are made INVISIBLE rather than GONE, so they keep
        // their space.
        mGridToolView.view.post(new Runnable() {
            @Override
            public void run() {
                mGridToolView.view.setVisibility(View.GONE);
                llSubToolContain.setVisibility(View.GONE);
                llAds.setVisibility(View.VISIBLE);
                if (tag.equals(LayerModel.LayerType.GRID.toString())) {
                    mGridToolView.view.setVisibility(View.VISIBLE);
                    llSubToolContain.setVisibility(View.VISIBLE);
                    llAds.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private class BitmapGirdPhotoWorkerTask extends AsyncTask<Void, Void, Bitmap> implements DialogInterface.OnCancelListener {
        BitmapLoader bitmapLoader;
        DisplayMetrics metrics;

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the loading dialog cancels this task with interruption. AsyncTask then
            // calls onCancelled instead of onPostExecute, so no cell is updated.
            cancel(true);
        }

        public BitmapGirdPhotoWorkerTask() {
            // The constructor runs on the calling thread, and as a side effect it resolves and
            // stores the activity's imageUrl.
            metrics = getResources().getDisplayMetrics();
            imageUrl = UriToUrl.get(getApplicationContext(), imageUri);
            bitmapLoader = new BitmapLoader();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayLoading(true);
            // The cancel listener is set even when the dialog was already showing and
            // displayLoading did nothing.
            loading_dialog.setOnCancelListener(this);
        }

        @Override
        protected Bitmap doInBackground(Void... arg0) {
            Bitmap bitmap;
            try {
                // A null return from decoding is not an exception, so the scaled fallback does not
                // run for it.
                bitmap = getBitmapFromUri(imageUri);
            } catch (Exception | OutOfMemoryError ex) {
                // If the full-size decode fails or runs out of memory, the image is decoded again
                // scaled to the screen size. If that also fails, the cell receives null.
                try {
                    ImageInfo imageInfo = new ImageInfo();
                    bitmap = DecodeUtils.decode(PhotoEditorExtentActivity.this, imageUri, metrics.widthPixels, metrics.heightPixels, imageInfo);
                } catch (Exception ex1) {
                    bitmap = null;
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // result may be null, and it is passed to the cell unchanged.
            gridView.itemViews.get(selected).setBitmap(result);
            hideLoading();
        }
    }

    @Override
    public void onChangedBorder(int size) {
        currentSizeBorder = size;
        gridView.setBorderSize(size);
    }

    @Override
    public void onChangedColor(int color) {
        // On a regular grid, choosing a color removes the background image so the border color
        // shows. A nice grid keeps its background and only changes the border color.
        currentColorBorder = color;
        if (!gridView.isNiceGrid) {
            gridView.setBackgroundImage(null, ImageView.ScaleType.CENTER_CROP);
        }
        gridView.setBorderColor(color);
    }

    @Override
    public void onSetPattern(String asset) {
        // On a regular grid, picking a pattern makes the border color transparent so the pattern
        // shows through. A nice grid keeps its border color.
        if (!gridView.isNiceGrid) {
            gridView.setBorderColor(Color.TRANSPARENT);
        }
        gridView.setBackgroundImage(asset, ImageView.ScaleType.CENTER_CROP);
    }

    protected void checkItemLayerClicked() {
        try {
            // A null viewSelected or a null tag throws here. The catch then resets the panels with
            // an empty tag.
            String tag = viewSelected.getTag().toString();
            showSubControl(tag);
        } catch (Exception ex) {
            showSubControl("");
        }
    }

    @Override
    public void onChangedView(View viewSelected) {
        this.viewSelected = viewSelected;
        checkItemLayerClicked();
    }

    @Override
    public void onCheckData() {
        // Any data change returns the sub-tool area to its default state, with the grid tools
        // hidden and the ads shown.
        showSubControl("");
    }
}
