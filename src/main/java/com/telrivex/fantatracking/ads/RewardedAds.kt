/*
 * Loads and shows a rewarded ad once the free usage period has run out, and turns the reward into
 * a new free usage deadline. showRewardedAd checks Test Lab, network and expiry, gets a request
 * from ConsentManager and starts the load. RewardedLoadCallback then shows the ad and retries
 * failed loads through showRewardedAd. The deadline is stored in the "free_usage_time_limit"
 * preference, encoded with Base64Utf16, and is read back both here and by
 * ConsentManager.isFreeUsageExpired.
 */
package com.telrivex.fantatracking.ads

import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.billing.Base64Utf16
import com.telrivex.fantatracking.billing.NetworkUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object RewardedAds {
    private val app = App.instance

    fun showRewardedAd(rewardListener: RewardListener? = null, retries: Int = 0) {
        if (!app.isTestLab && NetworkUtils.isNetworkAvailable(app.currentActivity) && isFreeTimeExpired()) {
            val adLoadCallback = RewardedLoadCallback(rewardListener, retries)
            val adUnitId = if (app.isDebugBuild) "ca-app-pub-3940256099942544/5224354917" else "YOUR_REWARDED_AD_UNIT_ID"
            // No load starts when ConsentManager returns no request, as it does in Test Lab.
            val adRequest = ConsentManager.getOrCreate()!!.createAdRequest()
            if (adRequest != null) {
                RewardedAd.load(app.currentActivity, adUnitId, adRequest, adLoadCallback)
            }
        }
    }

    /**
     * Expired unless the decoded limit is strictly later than now. A limit equal to the current
     * time counts as expired, and a ParseException leaves the result true.
     */
    private fun isFreeTimeExpired(): Boolean {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app.currentActivity)
        var expired = true

        try {
            val enc = prefs.getString("free_usage_time_limit", "")
            val dec = Base64Utf16.decodeUtf16(enc)
            val date = formatter.parse(dec ?: "")!!
            val current = Date()
            if (date.time > current.time) {
                expired = false
            }
        } catch (ignore: ParseException) {
            // Ignore this exception
        }

        return expired
    }

    class RewardedLoadCallback(private val listener: RewardListener? = null, private val retries: Int = 0) : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            val user = app.currentActivity
            // The preference is written only from the earned-reward callback, while onRewarded
            // below runs right after show is called.
            rewardedAd.show(user, OnUserEarnedRewardListener() {
                setUsageTimeLimit(it)
            })

            listener?.onRewarded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Retries through showRewardedAd, which rechecks network and expiry; after three
            // retries a failure starts no other load.
            if (retries < 3) showRewardedAd(listener, retries + 1)
        }

        // Extends the free usage time by the reward amount in minutes
        private fun setUsageTimeLimit(it: RewardItem) {
            // The new limit counts from the current time plus the reward amount, so 30 minutes
            // earned at 12:00:00 stores 12:30:00. Debug builds always add 1 minute.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

            val calendar = Calendar.getInstance()
            val value = if (app.isDebugBuild) 1 else it.amount
            calendar.add(Calendar.MINUTE, value)

            val prefs = PreferenceManager.getDefaultSharedPreferences(app.currentActivity)
            val editor = prefs.edit()
            val str = formatter.format(calendar.time)
            editor.putString("free_usage_time_limit", Base64Utf16.encodeUtf16(str))
            editor.apply()
        }
    }

    interface RewardListener { fun onRewarded() }
}
