// Stand-in for the outside library's Toaster (not served by any registry): a short toast.
package com.fxpro.library;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void make(Context context, int resId) {
        make(context, context.getString(resId));
    }

    public static void make(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
