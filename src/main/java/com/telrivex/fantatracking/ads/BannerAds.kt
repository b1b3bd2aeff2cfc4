/*
 * Builds a banner AdView sized for phone or tablet and loads it with a consent-aware request from
 * ConsentManager. createBannerAd returns null in Test Lab or without a network, and loadBannerAd
 * accepts that null and skips loading when no request is produced, so the two calls can be chained
 * directly.
 */
package com.telrivex.fantatracking.ads

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.FrameLayout
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.billing.NetworkUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object BannerAds {
    private val app = App.instance

    fun createBannerAd(): AdView? {
        var result: AdView? = null
        if (!app.isTestLab && NetworkUtils.isNetworkAvailable(app.currentActivity)) {
            val adUnit = if (app.isDebugBuild) "ca-app-pub-3940256099942544/6300978111" else "YOUR_BANNER_AD_UNIT_ID"
            // Tablets get LEADERBOARD, every other device BANNER.
            val adSize = if (app.isTablet) AdSize.LEADERBOARD else AdSize.BANNER
            result = AdView(app.currentActivity)
            result.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL)
            result.adSize = adSize
            result.adUnitId = adUnit
        }
        return result
    }

    @SuppressLint("MissingPermission")
    fun loadBannerAd(adView: AdView?) {
        // The first getOrCreate call constructs ConsentManager, which initializes MobileAds and
        // requests consent info.
        val request = ConsentManager.getOrCreate()!!.createAdRequest()
        if (request != null && adView != null) {
            adView.loadAd(request)
        }
    }
}
