// Stand-in for the MaterialDialog library (its served versions need appcompat, which is not
// served): a plain AlertDialog whose buttons call the ButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int content, positiveText, negativeText;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(int content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setMessage(context.getString(content));
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback == null) {
                        return;
                    }
                    if (which == BUTTON_POSITIVE) {
                        callback.onPositive(dialog);
                    } else if (which == BUTTON_NEGATIVE) {
                        callback.onNegative(dialog);
                    } else {
                        callback.onNeutral(dialog);
                    }
                }
            };
            // Only a positive and a negative button are added, unlike the library's builder, which
            // also offers neutralText, so onNeutral is never called in this stub.
            dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), listener);
            dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText), listener);
            dialog.show();
            return dialog;
        }
    }
}
