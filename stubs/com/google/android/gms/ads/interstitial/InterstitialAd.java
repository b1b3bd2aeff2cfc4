/*
 * Stand-in for InterstitialAd of the Google Mobile Ads SDK. There is no ad server here: load() never completes
 * (the callback is called neither for a loaded ad nor for a failure), so no interstitial is ever shown.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.i("InterstitialAd", "interstitial " + adUnitId + " not loaded: no ad server; " + request);
    }

    public abstract void show(Activity activity);
}
