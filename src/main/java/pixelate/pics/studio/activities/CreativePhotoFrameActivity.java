/*
 * Lets the user pick a picture from a content chooser or take a new one with the camera, stores
 * the result in the shared DataSingletonHelper instance, and then closes. onClick starts one of
 * the two requests. onActivityResult reads the answer and finishes in every case, so the caller
 * learns of the choice only by checking the shared fields once it is back in front. The camera
 * branch depends on captureUri being set in onClick before the camera starts.
 */
package pixelate.pics.studio.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import pixelate.pics.studio.R;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.DateHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;

/**
 * Photo chooser: a picture from the gallery (source_id 0) or a new one from the camera, written
 * to the temporary folder (source_id 1). The choice is left in DataSingletonHelper.
 */
public class CreativePhotoFrameActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creative_photo_frame);
        findViewById(R.id.btGallery).setOnClickListener(this);
        findViewById(R.id.btCamera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btGallery) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        } else {
            // The output file is named by the current timestamp inside the temporary folder. The
            // Uri is kept in a field because the camera result branch reads it from there rather
            // than from the returned intent.
            captureUri = Uri.fromFile(new File(FileManagerHelper.getPhotoFramePathTmp(), DateHelper.getCurrentTimestamp() + ".jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick writes nothing, so the shared fields keep whatever they held
        // before.
        if (resultCode == RESULT_OK) {
            // For a gallery pick the Uri comes from the returned intent's data; for the camera it
            // is the file Uri prepared before launch.
            DataSingletonHelper.getInstance().selectedUri = requestCode == REQUEST_GALLERY ? data.getData() : captureUri;
            DataSingletonHelper.getInstance().source_id = requestCode == REQUEST_GALLERY ? 0 : 1;
        }
        finish();
    }
}
