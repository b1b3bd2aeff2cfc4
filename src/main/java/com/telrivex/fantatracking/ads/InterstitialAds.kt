/*
 * Loads an interstitial ad on each showAd call and shows it once loaded, doing nothing in Test Lab
 * or without network. No loaded ad is kept, so every call starts a fresh request.
 */
package com.telrivex.fantatracking.ads

import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.billing.NetworkUtils
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The interstitial ad that TrackingActivity shows once the privacy policy is accepted, reached as
 * app.getAds(). Like the other ads: none in Test Lab or without network.
 */
object InterstitialAds {
    private val app = App.instance

    fun showAd() {
        if (!app.isTestLab && NetworkUtils.isNetworkAvailable(app.currentActivity)) {
            val adUnitId = if (app.isDebugBuild) "ca-app-pub-3940256099942544/1033173712" else "YOUR_INTERSTITIAL_AD_UNIT_ID"
            val adRequest = ConsentManager.getOrCreate()!!.createAdRequest()
            // When the consent manager returns no request, no ad is loaded.
            if (adRequest != null) {
                InterstitialAd.load(app.currentActivity, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // currentActivity is read again here, so the ad shows on whatever activity
                        // is current when loading ends.
                        interstitialAd.show(app.currentActivity)
                    }
                })
            }
        }
    }
}
