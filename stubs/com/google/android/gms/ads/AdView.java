// Stand-in for the ad SDK's banner, which no registry here serves: a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * Only the layout constructor exists here.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: no ad network is reached, so the banner keeps its plain background. */
    public void loadAd(AdRequest request) {
    }
}
