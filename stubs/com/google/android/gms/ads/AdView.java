// Plain stand-in for the ad service's AdView: an empty view usable in layouts that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing in this stub, unlike the ads SDK, where loadAd requests an ad for the view.
     */
    public void loadAd(AdRequest request) {
    }
}
