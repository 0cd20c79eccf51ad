// Stand-in for Google Mobile Ads' AdView: a plain view that takes an ad request and shows nothing.
// There is no ad network here, and nothing is ever paid.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No network: no ad is ever filled.
    }
}
