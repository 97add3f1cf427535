/*
 * Writes a bitmap to a file through the BitmapWriter superclass while a cancelable, indeterminate
 * progress dialog is shown, then reports the outcome. When a HandleResult callback is given,
 * success (with a file Uri) or failure goes only to it. Without one, a saved file is sent to the
 * media scanner, a snackbar shows the saved path, and two seconds later a PhotoDetailDialog opens;
 * dismissing that dialog shows its interstitial ad if one has loaded. onPreExecute must run first
 * because it creates the progress dialog that onPostExecute dismisses.
 */
package pixelate.pics.studio.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

import com.fxpro.bitmap.BitmapWriter;
import com.fxpro.library.Toaster;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

import java.io.File;

import pixelate.pics.studio.R;
import pixelate.pics.studio.dialogs.PhotoDetailDialog;
import pixelate.pics.studio.helpers.FileManagerHelper;
import pixelate.pics.studio.interfaces.HandleResult;

public class BitmapWriteAsyncTask extends BitmapWriter implements DialogInterface.OnCancelListener {

    private Activity mActivity;
    private ProgressDialog mProgress;
    /**
     * mOutputURL is the path used for both the result Uri and the media scan. mOutputName is used
     * only in the snackbar text.
     */
    private String mOutputURL, mOutputName;
    /**
     * Null when the five-argument constructor is used, which selects the built-in scanner,
     * snackbar and dialog path.
     */
    private HandleResult mHandleResult;

    /**
     * Leaves mHandleResult null, so results are shown to the user directly.
     */
    public BitmapWriteAsyncTask(Activity activity, File outputFile, Bitmap bitmap, String outputURL, String outputName) {
        super(outputFile, bitmap);
        mActivity = activity;
        mOutputURL = outputURL;
        mOutputName = outputName;
    }

    public BitmapWriteAsyncTask(Activity activity, File outputFile, Bitmap bitmap, String outputURL, String outputName, HandleResult handleResult) {
        super(outputFile, bitmap);
        mActivity = activity;
        mOutputURL = outputURL;
        mOutputName = outputName;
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
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        // Any exception while dismissing is ignored, so the result below is still reported.
        try {
            if (mProgress.getWindow() != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
        }
        if (result) {
            // Built from mOutputURL, not from the file given to the superclass.
            // SaveBitmapAsyncTask passes that file's absolute path, so both name the same file.
            final File outputFile = new File(mOutputURL);
            if (mHandleResult != null) {
                mHandleResult.onSuccessful(Uri.fromFile(outputFile));
            } else {
                // Registers the new file with the media scanner so it appears to gallery apps. No
                // MIME type or completion callback is given.
                MediaScannerConnection.scanFile(mActivity,
                        new String[]{mOutputURL}, null, null);

                final PhotoDetailDialog pdd = new PhotoDetailDialog(mActivity, outputFile);
                // R.string.saved holds a ":url:" placeholder that is replaced with the photo
                // folder, "/ " and the file name, e.g. name "x.jpg" gives "<folder>/ x.jpg".
                Snackbar.with(mActivity) // context
                        .type(SnackbarType.MULTI_LINE)
                        .text(mActivity.getString(R.string.saved).replace(":url:", FileManagerHelper.getMyPhotoPath() + "/ " + mOutputName)) // text to display
                        .actionColor(mActivity.getResources().getColor(R.color.tool_main))
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .show(mActivity); // activity where it is displayed
                // onPostExecute runs on the main thread, so this Handler posts there. The dialog
                // opens 2000 ms later, after the snackbar has appeared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A finished activity's window can no longer show a dialog.
                        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                            return;
                        }
                        pdd.show();
                        // The listener is attached after show() to pdd.dialog, the field the
                        // detail dialog exposes.
                        pdd.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // No ad is requested here. If the ad has not finished loading,
                                // dismissing simply closes the dialog.
                                if (pdd.mInterstitialAd.isLoaded()) {
                                    pdd.mInterstitialAd.show();
                                }
                            }
                        });
                    }
                }, 2000);
            }
        } else {
            // The failure path mirrors success: the callback gets onFail, otherwise a toast is
            // shown.
            if (mHandleResult != null) {
                mHandleResult.onFail();
            } else {
                Toaster.make(mActivity, R.string.save_failed);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog requests interruption of the write.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
