/*
 * Shows a saved photo taken from the shared DataSingletonHelper rather than from the intent, with
 * one button that makes it the wallpaper and one that closes the screen. LoadImageAsyncTask loads
 * the picture in the background with FIT_CENTER scaling, and the wallpaper task receives the same
 * File.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import pixelate.pics.studio.R;
import pixelate.pics.studio.async.LoadImageAsyncTask;
import pixelate.pics.studio.async.SetWallpaperAsyncTask;
import pixelate.pics.studio.helpers.DataSingletonHelper;

/**
 * Shows the photo in DataSingletonHelper.selectedFile with a button that sets it as the wallpaper.
 */
public class PhotoDetailActivity extends Activity implements View.OnClickListener {
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_photo_detail);
        // selectedFile must be set before this screen starts, since Uri.fromFile below throws on a
        // null file.
        file = DataSingletonHelper.getInstance().selectedFile;
        findViewById(R.id.btWallpaper).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);
        new LoadImageAsyncTask(this, Uri.fromFile(file), (ImageView) findViewById(R.id.ivPhoto), ImageView.ScaleType.FIT_CENTER).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btWallpaper) {
            new SetWallpaperAsyncTask(this, file).execute();
        } else {
            finish();
        }
    }
}
