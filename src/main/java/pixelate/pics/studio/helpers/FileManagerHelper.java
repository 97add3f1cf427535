/*
 * Resolves the app's folders under the public pictures directory, creating them on demand, and
 * lists the files in a folder. getPhotoFramePath and getPhotoFramePathTmp share the same
 * create-and-retry steps and differ only in the folder name they use.
 */
package pixelate.pics.studio.helpers;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File Manager helper
 */
public class FileManagerHelper {
    public static final String PHOTO_PATH = "pixelate.pics.studio";
    public static final String PHOTO_PATH_TMP = "pixelate.pics.studio-tmp";

    public static final String getMyPhotoPath(){
        // Returns a relative path built from the pictures directory name and the app folder, not
        // an absolute file path.
        return Environment.DIRECTORY_PICTURES + "/"+ FileManagerHelper.PHOTO_PATH;
    }

    /**
     * Get path
     * @return
     */
    public static  File getDirectoryPictures(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Get folder photo
     * @return
     */
    public static File getPhotoFramePath() {
        File fPhotoFrame = new File(getDirectoryPictures(), FileManagerHelper.PHOTO_PATH);
        try {
            // mkdir returns false both when the folder already exists and when it cannot be made,
            // so the pictures directory is attempted and mkdir retried; the File is returned
            // whether or not it exists afterwards.
            if(!fPhotoFrame.mkdir()){
                createRootPictures();
                fPhotoFrame.mkdir();
            }
        } catch (Exception e){
            createRootPictures();
            fPhotoFrame.mkdir();
        }
        return fPhotoFrame;
    }

    /**
     * Get tmp folder
     * @return
     */
    public static File getPhotoFramePathTmp() {
        File fPhotoFrame = new File(getDirectoryPictures(), FileManagerHelper.PHOTO_PATH_TMP);
        try {
            if(!fPhotoFrame.mkdir()){
                createRootPictures();
                fPhotoFrame.mkdir();
            }
        } catch (Exception e){
            createRootPictures();
            fPhotoFrame.mkdir();
        }
        return fPhotoFrame;
    }

    /**
     * Create root folder
     */
    private static void createRootPictures() {
        // Failures are ignored here; the callers retry mkdir on their own folder after this
        // returns.
        try {
            File fPhotoDir = new File(getDirectoryPictures(), "");
            fPhotoDir.mkdir();
        } catch (Exception e){

        }
    }

    /**
     * Load files from path
     * @param path
     * @return
     */
    public static List<File> loadFilesFromPath(File path){
        // listFiles yields null when the path is not a readable directory, which becomes an empty
        // list here; the entries are not sorted.
        File[] files = path.listFiles();
        List<File> result = new ArrayList<>();
        if(files != null)
        {
            for (int i = 0; i < files.length; i += 1)
            {
                result.add(files[i]);
            }
        }
        return result;
    }

}
