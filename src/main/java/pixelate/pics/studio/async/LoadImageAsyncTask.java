/*
 * Decodes an image from a Uri via BitmapHelper off the main thread while a cancelable progress
 * dialog is shown. On success, it applies the given scale type and bitmap to the target ImageView.
 * A null result leaves the ImageView untouched.
 */
package pixelate.pics.studio.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import pixelate.pics.studio.helpers.BitmapHelper;

public class LoadImageAsyncTask extends AsyncTask<Void, Void, Bitmap> implements DialogInterface.OnCancelListener {

    private Activity mActivity;
    private ProgressDialog mProgress;
    private Uri mUri;
    private ImageView mImageView;
    private ImageView.ScaleType mScaleType;

    public LoadImageAsyncTask(Activity activity, Uri uri, ImageView imageView, ImageView.ScaleType scaleType) {
        mActivity = activity;
        mUri = uri;
        mImageView = imageView;
        mScaleType = scaleType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgress = new ProgressDialog(mActivity);
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(true);
        mProgress.setMessage("Loading image...");
        mProgress.setOnCancelListener(this);
        mProgress.show();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // This runs on the worker thread. The activity is passed only as the context for resolving
        // the Uri.
        return BitmapHelper.getBitmapFromUri(mActivity, mUri);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // Errors while dismissing the dialog are ignored so the image can still be set.
        try {
            if (mProgress.getWindow() != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
        }
        if (result != null) {
            // The scale type is set before the bitmap, so the new image is laid out with it at
            // once.
            mImageView.setScaleType(mScaleType);
            mImageView.setImageBitmap(result);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog cancels the task, so the loaded bitmap is not applied.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
