/*
 * Deletes every file listed in the temporary photo-frame folder on a background thread. Each path
 * is then rescanned so the media store drops it. A failure on one file is ignored and the loop
 * continues, and a failure while listing ends the task silently.
 */
package pixelate.pics.studio.async;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import pixelate.pics.studio.helpers.FileManagerHelper;

public class DeleteTempFilesAsyncTask extends AsyncTask<Void, Void, Void> {

    private Activity mActivity;

    public DeleteTempFilesAsyncTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            List<File> data = FileManagerHelper.loadFilesFromPath(FileManagerHelper.getPhotoFramePathTmp());
            for (int i = 0; i < data.size(); i++) {
                try {
                    String path = data.get(i).getPath();
                    data.get(i).delete();
                    // The path is read before delete() so it can still be passed to the scanner
                    // afterwards.
                    MediaScannerConnection.scanFile(mActivity,
                            new String[]{path}, null, null);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
