/*
 * Captures a view as a bitmap and saves it as a JPEG with a unique timestamp name in the
 * photo-frame folder. The capture happens in onPreExecute on the main thread, and doInBackground
 * only passes that bitmap through. onPostExecute then picks the file name and hands the write to
 * BitmapWriteAsyncTask along with the optional HandleResult. This task's progress dialog is
 * dismissed before the writer shows its own.
 */
package pixelate.pics.studio.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DateHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;
import pixelate.pics.studio.helpers.ImageHelper;
import pixelate.pics.studio.interfaces.HandleResult;

public class SaveBitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> implements DialogInterface.OnCancelListener {

    private Activity mActivity;
    private View mView;
    private ProgressDialog mProgress;
    private HandleResult mHandleResult;
    private Bitmap mBitmap;

    public SaveBitmapAsyncTask(Activity activity, View view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * handleResult is forwarded to BitmapWriteAsyncTask. When it is null, the writer shows its own
     * snackbar and detail dialog.
     */
    public SaveBitmapAsyncTask(Activity activity, View view, HandleResult handleResult) {
        mActivity = activity;
        mView = view;
        mHandleResult = handleResult;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgress = new ProgressDialog(mActivity);
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(true);
        mProgress.setMessage(mActivity.getResources().getString(R.string.txt_loading));
        mProgress.setOnCancelListener(this);
        mProgress.show();
        // Marks the view for redraw just before it is captured.
        mView.invalidate();
        // The view hierarchy is drawn on the UI thread, before the task goes to the background.
        mBitmap = ImageHelper.loadBitmapFromView(mView);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // No background work is done here; the bitmap captured in onPreExecute is returned
        // unchanged.
        return mBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            if (mProgress.getWindow() != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
        }
        int count = 0;
        String fileName = DateHelper.getCurrentTimestamp();
        File path = FileManagerHelper.getPhotoFramePath();
        File outputFile = new File(path, fileName + ".jpg");
        String outputName = fileName + ".jpg";
        // Adds a counter until the name is free, e.g. if "T.jpg" and "T(1).jpg" exist, count ends
        // at 2 and the file is "T(2).jpg". outputName tracks the same name for the snackbar.
        while (outputFile.exists()) {
            count++;
            outputFile = new File(FileManagerHelper.getPhotoFramePath(), fileName + "(" + count + ").jpg");
            outputName = fileName + "(" + count + ").jpg";
        }
        // The absolute path becomes the writer's output URL, so its result Uri and media scan
        // refer to this same file.
        String imageURL = outputFile.getAbsolutePath();
        new BitmapWriteAsyncTask(mActivity, outputFile, bitmap, imageURL, outputName, mHandleResult).execute();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
