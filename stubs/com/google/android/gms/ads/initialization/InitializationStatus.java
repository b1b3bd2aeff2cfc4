/* Stand-in for InitializationStatus of the Google Mobile Ads SDK: the (here empty) status handed to the init listener. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
