/*
 * Drives the ad paths under Robolectric: each test starts Home and chooses a league through
 * Fixtures, then opens a gated or ad-bearing screen and checks what the user would see. The
 * rewarded test hands a hand-made RewardedAd to RewardedAds.RewardedLoadCallback, so no network ad
 * is needed. The free-usage window is then read back from the default SharedPreferences key
 * free_usage_time_limit, and ConsentManager's check decides whether the gate shows again.
 */
package com.telrivex.fantatracking.services

import android.app.Activity
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity
import com.telrivex.fantatracking.activity.SvincolatiActivity
import com.telrivex.fantatracking.activity.TrackingActivity
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.ads.RewardedAds
import com.telrivex.fantatracking.billing.Base64Utf16
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.telrivex.fantatracking.TestSupport
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The rewarded ad behind AlternativeDialog's ADS mode, the free-usage window, banners and interstitials. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The !! fails the test with a NullPointerException if getOrCreate gives null, so every test
     * calls Fixtures.startHome before using this.
     */
    private fun freeUsageExpired() = ConsentManager.getOrCreate()!!.isFreeUsageExpired()

    @After
    fun settle() = TestSupport.settleNetwork()

    @Test
    fun adsModeRequestsARewardedAdThatNeverLoads() {
        Fixtures.startHome()
        Fixtures.chooseLeague()
        // setup() takes the screen through create, start and resume, and the gate dialog appears
        // during those steps. The free usage is already expired at that point, as the second test
        // asserts after the same steps, so getLatestDialog below finds the gate.
        val screen = Robolectric.buildActivity(SvincolatiActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.bAlternative)!!.performClick()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.llAdsOrPurchase)!!.visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pbLoading)!!.visibility)
        // While an ad is loading, the dialog refuses Back, so the user cannot leave until loading
        // ends.
        assertFalse(shadowOf(dialog).isCancelable)
        // no ad arrives: after 5 s Back works again and leaves the screen, the free usage still over
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // Being cancelable again shows that the 5-second time-out ran. idleMainLooper above moved
        // Robolectric's paused main-looper clock forward by that much and ran every task then due,
        // with no real waiting.
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.cancel()
        // The looper is idled so that any work the cancel posted runs before the screen is
        // checked.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        assertTrue(freeUsageExpired())
    }

    @Test
    fun aRewardOpensTheGatesForItsMinutesOnly() {
        Fixtures.startHome()
        Fixtures.chooseLeague()
        Robolectric.buildActivity(SvincolatiActivity::class.java).setup()
        assertTrue(freeUsageExpired())
        val gate = AlternativeDialog().apply { show() }
        val shown = ShadowDialog.getLatestDialog()
        // an ad that loads and grants 5 (minutes), handed to the app's own load callback
        RewardedAds.RewardedLoadCallback(gate).onAdLoaded(object : RewardedAd() {
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) = listener.onUserEarnedReward { 5 }
        })
        assertFalse(shown.isShowing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
        val limit = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .parse(Base64Utf16.decodeUtf16(prefs.getString("free_usage_time_limit", null))!!)!!.time
        // Worked example: a reward of 5 minutes is 5 × 60,000 = 300,000 ms ahead. The yyyy-MM-dd
        // HH:mm:ss format drops the milliseconds, so the parsed limit can fall just under 300,000.
        // The lower bound of 240,000 leaves a minute of slack for the test's own run time.
        assertTrue(limit - System.currentTimeMillis() in 240_000..300_000)
        assertFalse(freeUsageExpired())
        Robolectric.buildActivity(SvincolatiActivity::class.java).setup()
        // Opening a second gated screen shows no new dialog: the latest dialog is still the one
        // shown before the reward.
        assertTrue(ShadowDialog.getLatestDialog() === shown)
        // a window that has passed, or one that does not parse, gates again
        prefs.edit().putString("free_usage_time_limit", Base64Utf16.encodeUtf16("2020-01-01 00:00:00")).commit()
        assertTrue(freeUsageExpired())
        // This date lies in the future but is stored without encodeUtf16, so the test checks that
        // a value in the wrong encoding counts as expired too.
        prefs.edit().putString("free_usage_time_limit", "2099-01-01 00:00:00").commit()
        assertTrue(freeUsageExpired())
    }

    @Test
    fun bannerAndInterstitialStayEmptyAndTheScreensCarryOn() {
        Fixtures.startHome()
        Fixtures.chooseLeague()
        val detail = Robolectric.buildActivity(DettaglioPartecipanteActivity::class.java).setup().get()
        val container = detail.findViewById<android.view.ViewGroup>(R.id.rlAdView)
        // The cast fails the test if the screen put anything other than an AdView first in
        // rlAdView.
        val banner = container.getChildAt(0) as AdView
        assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.adUnitId)
        assertFalse(detail.isFinishing)

        // pp_and_tac_read is set to "1" before TrackingActivity starts, so the acceptance counts
        // as read. The last assertion then checks that no pp_and_tac_acceptance fragment was
        // added.
        val accepted = App.instance.database.settingDao().findOrCreate("pp_and_tac_read", "0")
        accepted.value = "1"
        App.instance.database.settingDao().update(accepted)
        val tracking = Robolectric.buildActivity(TrackingActivity::class.java).setup().get()
        assertFalse(tracking.isFinishing)
        assertEquals(null, tracking.supportFragmentManager.findFragmentByTag("pp_and_tac_acceptance"))
    }
}
