/* Stand-in for LoadAdError of the Google Mobile Ads SDK. No load ever fails here, so none is created. */
package com.google.android.gms.ads;

public class LoadAdError {
    private LoadAdError() {
    }
}
