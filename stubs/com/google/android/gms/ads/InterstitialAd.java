// Stand-in for Google Mobile Ads' InterstitialAd: with no ad network, no ad ever loads, so
// isLoaded stays false and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // No network: the ad stays unloaded.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, nothing shown.
    }
}
