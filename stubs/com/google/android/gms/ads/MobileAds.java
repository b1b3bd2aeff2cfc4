/*
 * Stand-in for MobileAds of the Google Mobile Ads SDK (com.google.android.gms.ads), with only the members this app
 * calls. There is no ad server here: initialisation completes at once (the listener is called), and the request
 * configuration is kept.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "initialised without an ad server: no ad will load");
        // The listener runs at once on the calling thread; the SDK calls it later, once
        // initialisation ends.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
        Log.i("MobileAds", "request configuration " + configuration);
    }
}
