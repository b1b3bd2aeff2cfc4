/* Stand-in for OnInitializationCompleteListener of the Google Mobile Ads SDK (listener as the app passes it). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
