// Stand-in for the outside library's UriToUrl (not served by any registry): the file behind a Uri,
// deleting it, and telling the media scanner about a file.
package com.fxpro.library;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriToUrl {
    /** The file path behind a file: or content: Uri, or null when there is none. */
    public static String get(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void deleteUri(Context context, Uri uri) {
        String path = get(context, uri);
        if (path != null && new File(path).delete()) {
            sendBroadcast(context, path);
        }
    }

    public static void sendBroadcast(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }
}
