package com.torrerio.inter5.support;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad of a screen, shown only while the app is not activated.
 */
public final class AdmobManager {

    private final Context context;
    private final InterstitialAd interstitial;

    public AdmobManager(Context context) {
        this.context = context;
        interstitial = new InterstitialAd(context);
        if (!ActivationHelper.isActivated(context)) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the loaded ad. With loadNext (list taps) another one is loaded for the next tap; the
     * result screens pass false, as they show it once.
     */
    public void showInterstitial(boolean loadNext) {
        if (ActivationHelper.isActivated(context) || !interstitial.isLoaded()) {
            return;
        }
        interstitial.show();
        if (loadNext) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
