/*
 * Dialog form of the photo detail screen: it shows a saved file with a button to set it as the
 * wallpaper and one to close. An interstitial ad is requested when the object is built, before
 * show, and kept in a public field for the caller. The dialog itself is built anew on every show.
 */
package pixelate.pics.studio.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import pixelate.pics.studio.R;
import pixelate.pics.studio.async.LoadImageAsyncTask;
import pixelate.pics.studio.async.SetWallpaperAsyncTask;

/**
 * Shows a saved picture with a button that sets it as the wallpaper.
 */
public class PhotoDetailDialog {
    public Dialog dialog;
    public InterstitialAd mInterstitialAd;
    private Activity mActivity;
    private File mFile;

    public PhotoDetailDialog(Activity activity, File file) {
        mActivity = activity;
        mFile = file;
        mInterstitialAd = new InterstitialAd(activity);
        // Loading starts here; nothing in this class displays the ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        // Each call builds a new Dialog and replaces the field, so the close button dismisses the
        // most recently shown one.
        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_photo_detail);
        ImageView ivPhoto = (ImageView) dialog.findViewById(R.id.ivPhoto);
        dialog.findViewById(R.id.btWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SetWallpaperAsyncTask(mActivity, mFile).execute();
            }
        });
        dialog.findViewById(R.id.btClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The image is loaded in the background after the dialog appears, into this dialog's own
        // ImageView.
        new LoadImageAsyncTask(mActivity, Uri.fromFile(mFile), ivPhoto, ImageView.ScaleType.FIT_CENTER).execute();
    }
}
