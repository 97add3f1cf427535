/*
 * Runs the collage editor: picked photos, frames, grids, stickers and text become stacked views in
 * rlLayer, and each is mirrored by a LayerModel in mDataLayers, which the layer list adapter
 * shows. A tool click records a PendingEvent and opens a picker activity. When the editor resumes,
 * onResume dispatches on that event, takes the result from DataSingletonHelper and resets the
 * event to NONE. Bitmaps are decoded or downloaded in AsyncTasks, and each new layer view is added
 * to rlLayer first; on its first layout, LoadLayers builds a thumbnail model and inserts it into
 * the list. Saving chains SaveBitmapWorkerTask, which captures rlScreen and chooses a free file
 * name, into BitmapWriterWorker, which writes the file and then announces it.
 */
package pixelate.pics.studio.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aviary.android.feather.sdk.internal.utils.DecodeUtils;
import com.aviary.android.feather.sdk.internal.utils.ImageInfo;
import com.fxpro.bitmap.BitmapLoader;
import com.fxpro.bitmap.BitmapWriter;
import com.fxpro.library.Toaster;
import com.fxpro.library.UriToUrl;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import pixelate.pics.studio.R;
import pixelate.pics.studio.dialogs.ColorSelectorDialog;
import pixelate.pics.studio.dialogs.PhotoDetailDialog;
import pixelate.pics.studio.dialogs.TextViewHelperDialog;
import pixelate.pics.studio.helpers.ApplicationHelper;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.DateHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;
import pixelate.pics.studio.helpers.ImageHelper;
import pixelate.pics.studio.models.GridItemModel;
import pixelate.pics.studio.models.LayerModel;
import pixelate.pics.studio.views.GridView;
import pixelate.pics.studio.views.OverlayListView;
import pixelate.pics.studio.views.ZoomImageView;

import uk.co.senab.photoview.PhotoView;

/**
 * Also acts as the overlay list's listener, receiving the chosen overlay file and its opacity.
 */
public class PhotoEditorActivity extends PhotoEditorExtentActivity implements OverlayListView.OnOverlayChange  {




    /**
     * Hides the open tool panels and starts the save chain. The capture itself happens in
     * SaveBitmapWorkerTask.onPreExecute, which hides the tools once more just before drawing.
     */
    @OnClick(R.id.llToolSave)
    public void onSaveToolClick(LinearLayout llToolSave) {
        hideTools();
        new SaveBitmapWorkerTask().execute();
    }

    @OnClick(R.id.llToolLayers)
    public void onLayerClick(LinearLayout llToolLayers) {
        // Toggles the layer list. While rlLayer has no child views, opening is refused with a
        // notice, since there is nothing to pick. The pressed color on the tool marks the open
        // state, and closing restores a transparent background.
        if (llLayers.getVisibility() == View.GONE) {

            if (rlLayer.getChildCount() <= 0) {
                Toaster.make(this, getString(R.string.notification_no_layer_available));
            } else {
                hideTools();
                llLayers.setVisibility(View.VISIBLE);
                llToolLayers.setBackgroundColor(getResources().getColor(R.color.tool_main_pressed));
            }
        } else {
            llLayers.setVisibility(View.GONE);
            llToolLayers.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * The view argument is never read, which is why the frame task can call this with null.
     * Recording CHOOSE_PHOTO before launching makes onResume, on return, take
     * DataSingletonHelper's selectedUri as the new photo.
     */
    @OnClick(R.id.llToolPhotoPlus)
    public void onPhotoPlusClick(View view) {
        hideTools();
        currentPendingEvent = PendingEvent.CHOOSE_PHOTO;
        Intent getPhoto = new Intent(this, CreativePhotoFrameActivity.class);
        ApplicationHelper.startActivityAsDialog(this, getPhoto);
    }


    /**
     * CHOOSE_FRAME makes the next onResume call setFame, which reads the frame the picker stored.
     */
    @OnClick(R.id.llToolFrame)
    public void onFrameClick(LinearLayout llToolFrame) {
        hideTools();
        currentPendingEvent = PendingEvent.CHOOSE_FRAME;
        Intent getFrame = new Intent(this, FrameSelectionActivity.class);
        ApplicationHelper.startActivityAsDialog(this, getFrame);
    }

    /**
     * The basic and nice grid pickers both lead to setGird on return; only the recorded event
     * differs.
     */
    @OnClick(R.id.llToolGird)
    public void onGirdClick(LinearLayout llToolGird) {
        hideTools();
        currentPendingEvent = PendingEvent.CHOOSE_GRID;
        Intent getFrame = new Intent(this, SelectionBasicGridActivity.class);
        ApplicationHelper.startActivityAsDialog(this, getFrame);
    }

    /**
     * Also called with null from onCreate, 700 ms after start, when the caller asked for the nice
     * grid picker. This is possible because the parameter is never read.
     */
    @OnClick(R.id.llToolGirdPhoto)
    public void onNiceGirdClick(LinearLayout llToolGirdPhoto) {
        hideTools();
        currentPendingEvent = PendingEvent.CHOOSE_NICE_GRID;
        Intent getFrame = new Intent(this, SelectionNiceGirdActivity.class);
        ApplicationHelper.startActivityAsDialog(this, getFrame);
    }

    @OnClick(R.id.llToolBackgroundColor)
    public void onBGColorClick(LinearLayout llToolBackgroundColor) {
        hideTools();
        // Starting color for the picker, used when rlScreen's background is not a ColorDrawable.
        int color = 0xfff44336;
        Drawable drawable = rlScreen.getBackground();
        if (drawable instanceof ColorDrawable) {
            color = ((ColorDrawable) drawable).getColor();
        }

        ColorSelectorDialog csd = new ColorSelectorDialog(this, color, new ColorSelectorDialog.OnSelectedColor() {
            @Override
            public void colorSelected(int color) {
                // A chosen color replaces any background image. The image view is emptied first,
                // and a failure there is ignored so the color is still applied.
                try {
                    ivBackgroundImage.setImageBitmap(null);
                } catch (Exception e) {
                }
                rlScreen.setBackgroundColor(color);
                rlScreen.requestLayout();
            }
        });
        csd.show();
    }

    @OnClick(R.id.llToolOverlay)
    public void onOverlayClick(LinearLayout llToolOverlay) {
        // Opening the overlay list closes the other tools first; a second click hides it again and
        // clears the pressed color.
        if (mOverlayListView.view.getVisibility() == View.GONE) {
            hideTools();
            mOverlayListView.view.setVisibility(View.VISIBLE);
            llToolOverlay.setBackgroundColor(getResources().getColor(R.color.tool_main_pressed));
        } else {
            mOverlayListView.view.setVisibility(View.GONE);
            llToolOverlay.setBackgroundColor(Color.TRANSPARENT);
        }

    }


    @OnClick(R.id.llToolBackgroundImage)
    public void onBackgroundImageClick(LinearLayout llToolBackgroundImage) {
        // Same toggle as the overlay list, applied to the background image chooser.
        if (mBackgroundImageView.view.getVisibility() == View.GONE) {
            hideTools();
            mBackgroundImageView.view.setVisibility(View.VISIBLE);
            llToolBackgroundImage.setBackgroundColor(getResources().getColor(R.color.tool_main_pressed));
        } else {
            mBackgroundImageView.view.setVisibility(View.GONE);
            llToolBackgroundImage.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.llToolAddText)
    public void onAddTextClick(LinearLayout llToolAddText) {
        hideTools();
        // The dialog hands back the text already rendered to a bitmap. setImageMatrix appends it
        // as a TEXT layer, so it sits on top of the existing layers.
        TextViewHelperDialog tvhd = new TextViewHelperDialog(this, new TextViewHelperDialog.OnResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                setImageMatrix(bitmap, LayerModel.LayerType.TEXT);
            }
        });
        tvhd.show();

    }

    @Override
    public void onChanged(final String file, final float alpha) {
        // The work is posted to ivOverlay so that it runs on the UI thread, whichever thread calls
        // this.
        ivOverlay.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty file hides the overlay. Otherwise Picasso loads the file, and
                // alpha is divided by 100, so 40 gives an opacity of 0.4.
                if (file == null || file.length() < 1) {
                    ivOverlay.setVisibility(View.GONE);
                } else {
                    ivOverlay.setVisibility(View.VISIBLE);
                    Picasso.with(PhotoEditorActivity.this).load(file).into(ivOverlay);
                    ivOverlay.setAlpha(alpha / 100f);
                }
            }
        });
    }

    @Override
    public void onChangedAlpha(final float alpha) {
        // Changes only the opacity, using the same division by 100 as onChanged. It then forces a
        // relayout and redraw so the new value shows at once.
        ivOverlay.post(new Runnable() {
            @Override
            public void run() {
                ivOverlay.setAlpha(alpha / 100f);
                ivOverlay.requestLayout();
                ivOverlay.invalidate();
            }
        });
    }


    /**
     * Makes the tapped row the only selected layer. viewSelected is assigned before the cast, so a
     * layer whose view is not an ImageView, such as the grid's LinearLayout container, still
     * becomes the selected view. In that case the ClassCastException is swallowed and
     * ivSelectedPhoto keeps its previous value.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clearSelectedLayer();
        mDataLayers.get(position).selected = true;
        try {
            viewSelected = mDataLayers.get(position).view;
            ivSelectedPhoto = (ImageView) mDataLayers.get(position).view;
        } catch (Exception e) {
        }
        adapter.notifyDataSetChanged();
        checkItemLayerClicked();
    }

    /**
     * Walks the models up to the adapter's count and clears each selected flag; callers set the
     * new selection afterwards.
     */
    @SuppressLint("NewApi")
    private void clearSelectedLayer() {
        for (int i = 0; i < adapter.getCount(); i++) {
            mDataLayers.get(i).selected = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These four extras say which picker the caller opened before this screen. They must be
        // read before the pending event is chosen below.
        isOpenFrameSelection = getIntent().getBooleanExtra("EXTRA_FROM_FRAME", false);
        isOpenNiceGridSelection = getIntent().getBooleanExtra("EXTRA_FROM_NICE_GRID", false);
        isOpenGridSelectionSOURCE = getIntent().getBooleanExtra("EXTRA_FROM_GRID_SOURCE", false);
        isOpenNiceGridSelectionSOURCE = getIntent().getBooleanExtra("EXTRA_FROM_NICE_GRID_SOURCE", false);

        // Android requires window features to be requested before setContentView.
        // ButterKnife.inject needs the inflated layout in order to find the tool ids.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_editor);

        ButterKnife.inject(this);

        initViews();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Pick the pending selection requested by the caller
        if (isOpenFrameSelection) {
            // The frame case and the two grid source cases only preset the event. onResume runs
            // after onCreate and then reads the result the caller's picker already stored, as if
            // the pick had been made from this screen. Frame wins over grid source, which wins
            // over nice grid source.
            currentPendingEvent = PendingEvent.CHOOSE_FRAME;
        } else {
            if (isOpenGridSelectionSOURCE) {
                currentPendingEvent = PendingEvent.CHOOSE_GRID;
            } else {
                if (isOpenNiceGridSelectionSOURCE) {
                    currentPendingEvent = PendingEvent.CHOOSE_NICE_GRID;
                } else {
                    if (isOpenNiceGridSelection) {
                        // The plain nice grid flag instead opens the picker itself, 700 ms after
                        // start.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onNiceGirdClick(null);
                            }
                        }, 700);
                    }
                }
            }
        }

        // On a fresh start, the intent's data Uri is loaded as the first photo only when extras
        // exist and no picker flag is set. The e1 extra carries the source id that onResume later
        // checks before deleting the old Uri.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() == null || isOpenFrameSelection || isOpenNiceGridSelection || isOpenGridSelectionSOURCE || isOpenNiceGridSelectionSOURCE) {
            } else {
                source_id = getIntent().getExtras().getInt("e1");
                imageUri = getIntent().getData();
                try {
                    loadImage();
                } catch (Exception e) {
                    Toaster.make(getApplicationContext(), R.string.error_img_not_found);
                }
            }
        } else {
            // Restore saved state
            imageUrl = savedInstanceState.getString("a2");
            source_id = savedInstanceState.getInt("a5");
            // On re-creation, the bitmap saved under a1 is shown directly. If it is missing,
            // setImage reports this and returns to the main screen.
            setImage((Bitmap) savedInstanceState.getParcelable("a1"));
        }

        hideTools();
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        overridePendingTransition(0, 0);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        displayBackDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatches the result of the picker opened by the last tool click.
        switch (currentPendingEvent) {
            case CHOOSE_BLENDER:
            case CHOOSE_PHOTO:
                if (DataSingletonHelper.getInstance().selectedUri != null) {
                    // When the current photo came from source 1, its Uri is deleted before the new
                    // pick replaces it.
                    if (source_id == 1) {
                        UriToUrl.deleteUri(getApplicationContext(), imageUri);
                    }
                    imageUri = DataSingletonHelper.getInstance().selectedUri;
                    source_id = DataSingletonHelper.getInstance().source_id;
                    // Clearing selectedUri consumes the pick, so a later resume with the same
                    // event finds nothing to reload.
                    DataSingletonHelper.getInstance().selectedUri = null;
                    try {
                        loadImage();
                    } catch (Exception e) {
                        Toaster.make(getApplicationContext(), R.string.error_img_not_found);
                    }
                }
                break;
            case CHOOSE_STICKER:
                setSticker();
                break;
            case CHOOSE_FRAME:
                setFame();
                break;
            case CHOOSE_GRID:
            // Both grid pickers are read from selectedGrid, so one handler serves both events.
            case CHOOSE_NICE_GRID:
                setGird();
                break;
            case GRID_PHOTO:
                setPhoto();
                break;
            default:
                break;
        }
        // Resetting to NONE means that a resume following no tool click changes nothing.
        currentPendingEvent = PendingEvent.NONE;
    }

    /**
     * Holds the frame layer found by the last setImageMatrix call for a PHOTO. It is a field
     * because the layout listener reads it after that method has returned.
     */
    LayerModel layerModel = null;

    /**
     * Wraps the bitmap in a new full-size ZoomImageView with matrix scaling and adds it to
     * rlLayer. A null bitmap or any failure only shows a notice.
     */
    protected void setImageMatrix(final Bitmap bitmap, final LayerModel.LayerType layerType) {
        try {
            if (bitmap != null) {
                final ZoomImageView zoomImageView = new ZoomImageView(this);
                zoomImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
                zoomImageView.setClickable(true);
                zoomImageView.setImageBitmap(bitmap);
                layerModel = null;
                // A photo goes below an existing frame: the frame's position in mDataLayers is
                // used as the child index. For example, with the frame at index 2, the photo
                // becomes child 2 and the frame moves to 3, drawing over it. The frame is then
                // made non-clickable and disabled so it stops taking the touches meant for the
                // photo.
                if (layerType == LayerModel.LayerType.PHOTO) {
                    //Find frame
                    layerModel = LayerModel.findLayerFromType(LayerModel.LayerType.FRAME, mDataLayers);
                    if (layerModel != null) {
                        rlLayer.addView(zoomImageView, mDataLayers.indexOf(layerModel));
                        layerModel.view.setClickable(false);
                        layerModel.view.setEnabled(false);
                    } else {
                        rlLayer.addView(zoomImageView);
                    }
                } else {
                    rlLayer.addView(zoomImageView);
                }
                //add a view onlayoutchangeListener
                zoomImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The listener removes itself, so the layer model is built only once, on
                        // the first layout, and not on every later resize.
                        zoomImageView.removeOnLayoutChangeListener(this);
                        if (layerType == LayerModel.LayerType.PHOTO) {
                            if (layerModel != null) {
                                // Passing the frame's list index inserts the new model at that
                                // same position, which keeps the list order in line with the child
                                // order in rlLayer.
                                new LoadLayers(bitmap, layerType, mDataLayers.indexOf(layerModel)).execute(zoomImageView);
                            } else {
                                new LoadLayers(bitmap, layerType).execute(zoomImageView);
                            }
                        } else {
                            new LoadLayers(bitmap, layerType).execute(zoomImageView);
                        }
                    }
                });
                // The new view becomes ivSelectedPhoto straight away, before its layer model
                // exists.
                ivSelectedPhoto = zoomImageView;
            } else {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
        }
        // Runs after the success path and after both failure notices, so the loading indicator is
        // dismissed in every case.
        hideLoading();
    }

    /**
     * Used when restoring state. A null bitmap, or any failure while showing it, sends the user
     * back to the main screen, unlike setImageMatrix, which only shows a notice.
     */
    protected void setImage(Bitmap bitmap) {
        hideLoading();
        try {
            if (bitmap != null) {
                ivSelectedPhoto.setImageBitmap(bitmap);
            } else {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
                backToMain();
            }
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            backToMain();
        }
    }

    /**
     * The task's constructor reads imageUri and stores its resolved path in imageUrl, so imageUri
     * must be set before calling this.
     */
    protected void loadImage() throws Exception {
        BitmapPhotoWorkerTask task = new BitmapPhotoWorkerTask();
        task.execute(imageUri);
    }


    // Loads the selected photo and adds it as a layer
    protected class BitmapPhotoWorkerTask extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener {
        private Uri mUri;
        /**
         * Screen size captured at construction; it bounds the fallback decode below.
         */
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapLoader bitmapLoader;

        /**
         * Cancelling the loading dialog cancels the task with interruption. AsyncTask then skips
         * onPostExecute, so no layer is added.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            cancel(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        public BitmapPhotoWorkerTask() {
            imageUrl = UriToUrl.get(getApplicationContext(), imageUri);
            bitmapLoader = new BitmapLoader();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayLoading(true);
            // The listener is attached after displayLoading(true), so cancelling the dialog now on
            // screen reaches this task.
            loading_dialog.setOnCancelListener(this);
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            mUri = params[0];
            Bitmap bitmap = null;
            try {
                // getBitmapFromUri is tried first. If it throws, DecodeUtils decodes the Uri
                // within the screen's width and height. If that fails too, null is returned and
                // onPostExecute shows a notice.
                bitmap = getBitmapFromUri(mUri);
            } catch (Exception e) {
                try {
                    ImageInfo info = new ImageInfo();
                    bitmap = DecodeUtils.decode(PhotoEditorActivity.this, mUri, metrics.widthPixels, metrics.heightPixels, info);
                } catch (Exception e1) {
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // The decoded photo becomes a PHOTO layer, which setImageMatrix places below any
                // frame.
                setImageMatrix(bitmap, LayerModel.LayerType.PHOTO);
            } else {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
            hideLoading();
        }
    }


    // Renders the screen to a bitmap and writes it to a new file
    protected class SaveBitmapWorkerTask extends AsyncTask<Void, Void, Void> {
        /**
         * Screen capture taken on the UI thread in onPreExecute and handed on to the writer.
         */
        private Bitmap bm;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayLoading();
            hideTools();
            rlScreen.invalidate();
            rlLayer.invalidate();
            // The view hierarchy is drawn on the UI thread, before the task goes to the background.
            bm = ImageHelper.loadBitmapFromView(rlScreen);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Picks the first free name in the photo frame folder. With timestamp T, it tries
            // T.jpg, then T(1).jpg, T(2).jpg and so on until a name does not exist yet.
            int counter = 0;


            String fileName = DateHelper.getCurrentTimestamp();
            File file = FileManagerHelper.getPhotoFramePath();

            File outputFile = new File(file, fileName + ".jpg");
            outputName = fileName + ".jpg";
            while (outputFile.exists()) {
                counter++;
                outputFile = new File(FileManagerHelper.getPhotoFramePath(), fileName + "(" + counter + ").jpg");
                outputName = fileName + "(" + counter + ").jpg";
            }
            // outputURL and outputName are activity fields; BitmapWriterWorker.onPostExecute reads
            // them later for the media scan and the message.
            outputURL = outputFile.getAbsolutePath();
            new BitmapWriterWorker(outputFile, bm).execute();
            // doInBackground does no work, so this runs right after the capture. The writer's
            // onPreExecute then shows the loading indicator again for the actual write.
            hideLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    // Writes the bitmap to disk, then shows the saved photo
    protected class BitmapWriterWorker extends BitmapWriter {
        public BitmapWriterWorker(File input_file, Bitmap input_bitmap) {
            super(input_file, input_bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PhotoEditorActivity.this.displayLoading();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // result is the writer's success flag; only on success is the file scanned, announced
            // and shown.
            if (result) {
                File file = new File(outputURL);

                // scanFile hands the new file to the media scanner so that the gallery lists it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputURL}, null, null);
                final PhotoDetailDialog pdd = new PhotoDetailDialog(PhotoEditorActivity.this, file);
                // The saved message contains a :url: placeholder, which is replaced by the folder
                // path and the file name.
                Snackbar.with(PhotoEditorActivity.this) // context
                        .type(SnackbarType.MULTI_LINE)
                        .text(getString(R.string.saved).replace(":url:", FileManagerHelper.getMyPhotoPath() + "/ " + outputName))
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .show(PhotoEditorActivity.this);// activity
                // The detail dialog opens 2000 ms later, after the snackbar. When the dialog is
                // dismissed, its interstitial ad is shown if it has finished loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A finished activity's window can no longer show a dialog.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        pdd.show();
                        pdd.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (pdd.mInterstitialAd.isLoaded()) {
                                    pdd.mInterstitialAd.show();
                                }
                            }
                        });
                    }
                }, 2000);
            } else {
                // A failed write only shows a notice; no path is reported.
                Toaster.make(PhotoEditorActivity.this.getApplicationContext(), R.string.save_failed);
            }
            PhotoEditorActivity.this.hideLoading();
        }


    }

    /**
     * Builds the LayerModel for a view that is already in rlLayer. It scales a thumbnail in the
     * background, then inserts the model into mDataLayers on the UI thread. An index of -1 appends
     * the model; a non-negative index inserts it at that position.
     */
    public class LoadLayers extends AsyncTask<View, Void, LayerModel> {


        Bitmap bitmap;
        LayerModel.LayerType layerType;

        public LoadLayers(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Without a given type, the layer is recorded as NONE.
            this.layerType = LayerModel.LayerType.NONE;
            this.index = -1;
        }

        public LoadLayers(Bitmap bitmap, LayerModel.LayerType layerType) {
            this.bitmap = bitmap;
            this.layerType = layerType;
            this.index = -1;
        }

        private int index;

        public LoadLayers(Bitmap bitmap, LayerModel.LayerType layerType, int index) {
            this.bitmap = bitmap;
            this.layerType = layerType;
            this.index = index;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LayerModel doInBackground(View... params) {
            LayerModel layerModel = new LayerModel();
            layerModel.view = params[0];
            layerModel.selected = true;
            int newWidth = 300;
            // The height keeps the aspect ratio using integer math. For example, 1200 by 800 gives
            // 300 by 200, and 1000 by 333 gives 300 by 99.
            int newHeight = (bitmap.getHeight() * newWidth) / bitmap.getWidth();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            layerModel.bitmap = scaledBitmap;
            // imageUrl is whatever the activity last resolved, and it is copied into every layer
            // type.
            layerModel.imageUrl = imageUrl;
            layerModel.layerType = layerType;
            return layerModel;
        }


        @Override
        protected void onPostExecute(LayerModel layerModel) {
            super.onPostExecute(layerModel);
            // The layer list and the selection belong to the UI thread.
            for (int i = 0; i < mDataLayers.size(); i++) {
                mDataLayers.get(i).selected = false;
            }
            // The model was created with selected set, so after the loop it is the only selected
            // layer, and its view becomes viewSelected.
            viewSelected = layerModel.view;
            checkItemLayerClicked();
            if (index >= 0) {
                mDataLayers.add(index, layerModel);
            } else {
                mDataLayers.add(layerModel);
            }
            adapter.notifyDataSetChanged();
            viewSelected.setTag(layerType.toString());
            checkItemLayerClicked();
        }
    }

    /**
     * Consumes selectedGrid and replaces any existing GRID layer. The old layer's view is removed
     * from its parent, its thumbnail is recycled and its model is dropped from the list.
     */
    protected void setGird() {
        GridItemModel gridItemModel = DataSingletonHelper.getInstance().selectedGrid;
        if (gridItemModel != null) {
            DataSingletonHelper.getInstance().selectedGrid = null;
            LayerModel layerModel = LayerModel.findLayerFromType(LayerModel.LayerType.GRID, mDataLayers);
            if (layerModel != null) {
                ((ViewGroup) layerModel.view.getParent()).removeView(layerModel.view);
                try {
                    layerModel.bitmap.recycle();
                } catch (Exception e) {
                }

                mDataLayers.remove(layerModel);
                // If the removed layer was the selected one, the last remaining layer is selected
                // instead; an empty list is left with no selection.
                if (layerModel.selected) {
                    if (mDataLayers.size() > 0) {
                        mDataLayers.get(mDataLayers.size() - 1).selected = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A border size of 0 is raised to 1 before the grid is built, and the seek bar is
            // moved to match; other values pass through unchanged.
            currentSizeBorder = currentSizeBorder == 0 ? 1 : currentSizeBorder;
            mGridToolView.discreteSeekBar.setProgress(currentSizeBorder);
            gridView = new GridView(PhotoEditorActivity.this, gridItemModel.numPhoto, gridItemModel.type, currentSizeBorder, currentColorBorder);
            // A grid with a photo is a nice grid: the photo becomes its background, cropped to
            // fill.
            if (gridItemModel.photo != null && gridItemModel.photo.length() > 0) {
                gridView.setBackgroundImage(gridItemModel.photo, ImageView.ScaleType.CENTER_CROP);
                gridView.isNiceGrid = true;
            }
            // The grid view is wrapped in a full-size horizontal container tagged GRID, and that
            // container serves as the layer's view.
            final LinearLayout llGird = new LinearLayout(this);
            llGird.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            llGird.setOrientation(LinearLayout.HORIZONTAL);
            llGird.setTag(LayerModel.LayerType.GRID.toString());
            rlLayer.addView(llGird);
            llGird.addView(gridView.view);
            llGird.invalidate();
            rlLayer.invalidate();
            llGird.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The thumbnail is drawn from the container, which only has a size after
                    // layout; that is why this runs in a layout listener. The listener removes
                    // itself so it runs only once, and initGridHandle follows.
                    llGird.removeOnLayoutChangeListener(this);
                    viewSelected = llGird;
                    checkItemLayerClicked();
                    new LoadLayers(ImageHelper.loadBitmapFromView(llGird), LayerModel.LayerType.GRID).execute(llGird);
                    initGridHandle();
                }
            });
            // The grid controls are shown at once, before the layer model exists.
            showSubControl(LayerModel.LayerType.GRID.toString());
        }
    }


    /**
     * Returns null when the asset cannot be opened or decoded. try-with-resources closes the
     * stream in either case.
     */
    static public Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(filePath)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        }
        return bitmap;

    }



    private Bitmap getBitmapFromAsset(String strName) {
        String assetPath = strName.replace("file:///android_asset/","");
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(assetPath);
        } catch (IOException e) {
            // A failed open is only logged; istr stays null, and that null is what goes to
            // decodeStream.
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Downloads a sticker from a URL and adds it on top as a STICKER layer. Any network or decode
     * failure yields null and a notice.
     */
    protected class BitmapStickerWorkerTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayLoading();
        }

        @Override
        protected Bitmap doInBackground(String... arg) {
            Bitmap bitmap = null;
            try {


                URL stickerUrl = new URL(arg[0]);
                try (InputStream in = stickerUrl.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                setImageMatrix(bitmap, LayerModel.LayerType.STICKER);
            } else {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
            hideLoading();
        }
    }

    /**
     * Starts the download only when selectedSticker is non-empty.
     */
    protected void setSticker() {
        String url = DataSingletonHelper.getInstance().selectedSticker;
        if (url != null && url.length() > 0) {
            new BitmapStickerWorkerTask().execute(url);
        }
    }


    protected void setFame() {
        String url = DataSingletonHelper.getInstance().selectedFrame;
        // Consumed like the other picks, so backing out of a later frame pick changes nothing.
        DataSingletonHelper.getInstance().selectedFrame = null;
        if (url != null && url.length() > 0) {
            // THREAD_POOL_EXECUTOR lets the frame load run alongside other tasks instead of
            // queuing behind them on AsyncTask's default serial executor.
            new BitmapFrameWorkerTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Loads a frame from the web or from assets and swaps it in place of any existing FRAME layer.
     */
    protected class BitmapFrameWorkerTask extends AsyncTask<Void, Void, Void> {
        String url;

        public BitmapFrameWorkerTask(String url) {
            this.url = url;
        }

        /**
         * The bitmap is kept in a field because the task's result type is Void.
         */
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayLoading();
        }

        @Override
        protected Void doInBackground(Void... arg) {


            // Any url that contains http, in any case, is fetched over the network; anything else
            // is read as an asset.
            if (url.toLowerCase().contains("http")) {

            try {
                URL frameUrl = new URL(url);
                try (InputStream in = frameUrl.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
            }
            } else {
                bitmap = getBitmapFromAsset(url);
            }





            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (bitmap != null) {
                // An existing frame is removed the same way setGird removes a grid, with the same
                // handover of the selection.
                LayerModel layerModel = LayerModel.findLayerFromType(LayerModel.LayerType.FRAME, mDataLayers);
                if (layerModel != null) {
                    ((ViewGroup) layerModel.view.getParent()).removeView(layerModel.view);
                    try {
                        layerModel.bitmap.recycle();
                    } catch (Exception e) {
                    }

                    mDataLayers.remove(layerModel);
                    if (layerModel.selected) {
                        if (mDataLayers.size() > 0) {
                            mDataLayers.get(mDataLayers.size() - 1).selected = true;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }


                final PhotoView ivFrame = new PhotoView(PhotoEditorActivity.this);
                ivFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // FIT_XY stretches the frame to the full layer size, whatever its aspect ratio.
                ivFrame.setScaleType(ImageView.ScaleType.FIT_XY);
                ivFrame.setImageBitmap(bitmap);
                rlLayer.addView(ivFrame);
                ivFrame.invalidate();
                rlLayer.invalidate();
                ivFrame.setTag(LayerModel.LayerType.FRAME.toString());
                ivFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Runs once, on the first layout, to make the frame the selected view and
                        // build its thumbnail model.
                        ivFrame.removeOnLayoutChangeListener(this);

                        viewSelected = ivFrame;
                        checkItemLayerClicked();
                        new LoadLayers(bitmap, LayerModel.LayerType.FRAME).execute(ivFrame);
                    }
                });
                // When the screen was opened to pick a frame first, the flag is cleared and the
                // photo picker opens, so a photo can be placed under the new frame. Later frame
                // picks skip this step.
                if (isOpenFrameSelection) {
                    isOpenFrameSelection = false;
                    onPhotoPlusClick(null);
                }
            } else {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
            hideLoading();

        }
    }
}
