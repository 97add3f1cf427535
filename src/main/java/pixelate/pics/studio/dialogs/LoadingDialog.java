/*
 * Indeterminate progress dialog showing the loading message. The user cannot dismiss it unless it
 * is shown with show(true).
 */
package pixelate.pics.studio.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import pixelate.pics.studio.R;

/**
 * Loading dialog shown while a picture is read or written
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setMessage(context.getString(R.string.txt_loading));
        setCancelable(false);
    }

    public void show(boolean cancelable) {
        // The flag persists, so a later plain show() keeps the value set here.
        setCancelable(cancelable);
        show();
    }
}
