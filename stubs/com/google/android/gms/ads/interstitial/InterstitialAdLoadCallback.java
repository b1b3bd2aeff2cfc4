/* Stand-in for InterstitialAdLoadCallback of the Google Mobile Ads SDK (callback the app extends). */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
