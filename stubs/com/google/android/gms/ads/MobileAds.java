// Stand-in for Google Mobile Ads' MobileAds: initialising reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        // No ad network here.
    }
}
