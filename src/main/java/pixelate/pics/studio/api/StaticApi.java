package pixelate.pics.studio.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.util.ArrayList;

public class StaticApi {

    public static ArrayList<String> getOverlayPhotos(Context context) {
        ArrayList<String> result = new ArrayList<>();
        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        String fileList[] = null;
        try {
            fileList = am.list("overlays");
            // Guards the loop so a null listing gives an empty result instead of a
            // NullPointerException.
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    result.add("file:///android_asset/overlays/" + fileList[i]);
                }
            }
        } catch (IOException e) {
            // The IOException comes from list(), before any entry is added, so the caller gets an
            // empty list.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Same pattern as the overlay listing, prefixed with the frames asset folder.
     */
    public static ArrayList<String> getFramePhotos(Context context) {
        ArrayList<String> result = new ArrayList<>();
        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        String fileList[] = null;
        try {
            fileList = am.list("frames");
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    result.add("file:///android_asset/frames/" + fileList[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern again, for the photos asset folder.
     */
    public static ArrayList<String> getNicePhotos(Context context) {
        ArrayList<String> result = new ArrayList<>();
        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        String fileList[] = null;
        try {
            fileList = am.list("photos");
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    result.add("file:///android_asset/photos/" + fileList[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other listings, names are returned without a folder or URI prefix, so callers
     * must add the fonts path themselves, e.g. "b.ttf" stays "b.ttf".
     */
    public static ArrayList<String> getListFont(Context context) {
        ArrayList<String> result = new ArrayList<>();
        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        String fileList[] = null;
        try {
            fileList = am.list("fonts");
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    result.add(fileList[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
