/*
 * Runs BillingManager against the BillingClient shown here, which lists no product details and
 * refuses every purchase flow. The first test follows a purchase attempt from the gate dialog. The
 * second gives the client an acknowledged purchase and stores an expiry under the SKU key. It then
 * checks that the subscription still counts as inactive while Settings shows the stored date.
 */
package com.telrivex.fantatracking.services

import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.SettingsActivity
import com.telrivex.fantatracking.activity.SvincolatiActivity
import com.telrivex.fantatracking.billing.Base64Utf16
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The subscription as BillingManager runs it against the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    /**
     * The SKU also serves as the SharedPreferences key under which the expiry date is stored.
     */
    private val sku = "semestral_subscription"

    @After
    fun settle() = TestSupport.settleNetwork()

    @Test
    fun gatedScreenOffersAPurchaseWhosePriceNeverLoads() {
        // querySkuDetailsAsync always answers ITEM_UNAVAILABLE with an empty list, so
        // getSkuDetails below gives null.
        Fixtures.startHome()
        // the store has no details for the product
        assertNull(BillingManager.getOrCreate().getSkuDetails(sku))
        Fixtures.chooseLeague()
        val screen = Robolectric.buildActivity(SvincolatiActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.bPurchase)!!.performClick()
        ShadowLooper.idleMainLooper()
        // With no details to give a price, the purchase button leaves the dialog open and shows
        // the price_not_loaded text.
        assertTrue(TestSupport.shows(dialog.window!!.decorView, screen.getString(R.string.price_not_loaded)))
        assertTrue(dialog.isShowing)
    }

    @Test
    fun storePurchaseAndStoredExpiryOpenNoGate() {
        Fixtures.startHome()
        Fixtures.chooseLeague()
        // the paid branch as far as it goes: the store lists an acknowledged purchase of the SKU, and an expiry is stored
        BillingClient.setPurchasesForTest(listOf(Purchase(
            """{"productId":"$sku","purchaseToken":"tok","purchaseTime":${System.currentTimeMillis()},"acknowledged":true}""",
            "c2lnbmF0dXJl")))
        // The expiry is stored with Base64Utf16.encodeUtf16, the same encoding AdsTest uses for
        // free_usage_time_limit.
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit()
            .putString(sku, Base64Utf16.encodeUtf16("2099-01-01 00:00:00")).commit()
        // no key in R.string.base64PublicKey: the signature check refuses it, and the stored date is not consulted
        assertFalse(BillingManager.getOrCreate().hasActiveSubscription(sku))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.fragment
        // Settings still shows the stored expiry after the summary prefix, even though
        // hasActiveSubscription has just returned false.
        assertEquals(settings.getString(R.string.subscription_ends_on) + " 2099-01-01 00:00:00",
            fragment.findPreference<Preference>("subscription")!!.summary)
        fragment.findPreference<Preference>("deletePersonalNotes")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(TestSupport.shows(settings.window.decorView, settings.getString(R.string.premium_functionality)))
        // After the refusal the fragment count stays at 1, so the click opened no further
        // fragment.
        assertEquals(1, settings.supportFragmentManager.fragments.size)
    }
}
