/*
 * Checks the consent flow under Robolectric. Fixtures.startHome brings up Home, which shows the
 * consent form as an AlertDialog, and chooseOnForm answers it by list index. Each choice is then
 * read back in two places: from the consent SDK's ConsentInformation, and from the text of the ad
 * request that ConsentManager builds, where npa=1 marks non-personalised ads.
 */
package com.telrivex.fantatracking.services

import androidx.preference.Preference
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.SettingsActivity
import com.telrivex.fantatracking.ads.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.telrivex.fantatracking.TestSupport
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** ConsentManager's Mobile Ads start, the consent form over Home and Settings, the kept choice, the npa flag. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private fun status() = ConsentInformation.getInstance(App.instance).consentStatus
    /**
     * The request is compared as text, so the tests only look for the npa substring rather than a
     * parsed extras bundle.
     */
    private fun request() = ConsentManager.getOrCreate()!!.createAdRequest().toString()
    /**
     * Index 0 gives PERSONALIZED and index 1 gives NON_PERSONALIZED, as the tests assert. The
     * looper is idled so the click's callbacks run before the status is read.
     */
    private fun chooseOnForm(item: Int) {
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        shadowOf(form).clickOnItem(item)
        ShadowLooper.idleMainLooper()
    }

    @After
    fun settle() = TestSupport.settleNetwork()

    @Test
    fun homeAsksForConsentAndKeepsThePersonalisedChoice() {
        Fixtures.startHome()
        assertEquals(ConsentStatus.UNKNOWN, status())
        // With no answer given yet, the request already asks for non-personalised ads.
        assertTrue(request().contains("npa=1"))
        chooseOnForm(0)
        assertEquals(ConsentStatus.PERSONALIZED, status())
        // After the personalised choice, the request carries no npa entry at all, not npa=0.
        assertFalse(request().contains("npa"))
        assertTrue(ConsentManager.getOrCreate()!!.isEeaUser())
    }

    @Test
    fun settingsReopensTheFormAndShowsTheNewChoice() {
        Fixtures.startHome()
        chooseOnForm(0)
        Fixtures.chooseLeague()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val entry = settings.fragment.findPreference<Preference>("adsConsent")!!
        val prefix = settings.getString(R.string.summary_preferenze_pubblicita)
        // The summary is the fixed prefix string followed by the text for the current choice, here
        // the personalised one picked on Home.
        assertEquals(prefix + settings.getString(R.string.ads_personalized), entry.summary)
        entry.performClick()
        ShadowLooper.idleMainLooper()
        chooseOnForm(1)
        assertEquals(ConsentStatus.NON_PERSONALIZED, status())
        assertEquals(prefix + settings.getString(R.string.ads_not_personalized), entry.summary)
        assertTrue(request().contains("npa=1"))
    }

    @Test
    fun aChoiceMadeBeforeIsNotAskedAgainAndMarksNoEeaUser() {
        // the device already holds a choice: no consent request, so no EEA mark and no consent entry in Settings
        TestSupport.forgetConsentStore()
        // The status is written before startHome and survives its singleton reset, so Home finds a
        // choice already made and shows no form.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).consentStatus = ConsentStatus.PERSONALIZED
        Fixtures.startHome()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(ConsentManager.getOrCreate()!!.isEeaUser())
        Fixtures.chooseLeague()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertNull(settings.fragment.findPreference<Preference>("adsConsent"))
    }
}
