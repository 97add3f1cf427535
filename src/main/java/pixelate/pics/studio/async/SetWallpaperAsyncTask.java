/*
 * Sets an image file as the system wallpaper. The file is decoded and applied through
 * WallpaperManager on the background thread while a cancelable progress dialog is shown.
 * Afterwards a toast reports success or failure based on the isSuccessful flag that doInBackground
 * sets.
 */
package pixelate.pics.studio.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import pixelate.pics.studio.R;

public class SetWallpaperAsyncTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

    private Activity mActivity;
    private ProgressDialog mProgress;
    /**
     * Stays false when the file is missing or cannot be decoded, or setBitmap fails, so each case
     * shows the failure toast.
     */
    private boolean isSuccessful;
    private File imageFile;

    public SetWallpaperAsyncTask(Activity activity, File file) {
        mActivity = activity;
        imageFile = file;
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
    protected void onPostExecute(Void v) {
        // Reads the flag written by doInBackground. The toast is shown before the progress dialog
        // is dismissed.
        super.onPostExecute(v);
        if (isSuccessful) {
            Toast.makeText(mActivity, "Wallpaper has been set successfully!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mActivity, "Oops, something wrong!", Toast.LENGTH_SHORT).show();
        }
        // Dismissal errors are ignored because the toast has already been shown.
        try {
            if (mProgress.getWindow() != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Raises the priority of the thread running this task for the decode and wallpaper call.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        // A missing file skips all work and leaves the flag false.
        if (imageFile.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(imageFile.getPath());
            // decodeFile returns null for content it cannot decode. Returning here leaves the flag
            // false.
            if (bmp == null) {
                return null;
            }
            WallpaperManager m = WallpaperManager.getInstance(mActivity);
            try {
                m.setBitmap(bmp);
                isSuccessful = true;

            } catch (IOException e) {
                isSuccessful = false;
            }
        }
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog requests interruption of the wallpaper work.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
