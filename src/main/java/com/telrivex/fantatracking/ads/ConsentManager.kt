/*
 * Keeps one lazily created manager that initializes the Mobile Ads SDK, asks the consent SDK for
 * the user's status and, when needed, loads and shows the consent form. Construction starts both
 * MobileAds.initialize and requestConsentInfo. The status result reaches ConsentInfoListener,
 * which may record the EEA flag and call loadConsentForm, whose listener shows the form on the
 * home or settings screen. createAdRequest and getConsentStatusText read the stored consent status
 * on each call, so ads are non-personalized whenever it is anything other than PERSONALIZED.
 * isFreeUsageExpired reads the same free usage limit preference that RewardedAds writes.
 */
package com.telrivex.fantatracking.ads

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.activity.SettingsActivity
import com.telrivex.fantatracking.billing.Base64Utf16
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConsentManager private constructor() {
    private val app = App.instance
    /**
     * Replaced on each loadConsentForm call and read back in onConsentFormLoaded to show the form
     * that just finished loading.
     */
    private var consentForm: ConsentForm? = null

    /**
     * Runs once, from getOrCreate, so whoever first calls getOrCreate triggers SDK initialization
     * and the consent request.
     */
    init {
        MobileAds.initialize(app.currentActivity) { initAdsConfig(this, it) }
        requestConsentInfo()
    }

    /**
     * Sets "user_eea" to true; nothing here ever resets it, and isEeaUser reads it.
     */
    private fun storeEeaFlag() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app.currentActivity)
        val editor = prefs.edit()
        editor.putBoolean("user_eea", true)
        editor.apply()
    }

    private fun loadConsentForm() {
        var privacyUrl: URL? = null
        // An invalid privacy_url string only prints the stack trace, and the builder then receives
        // a null URL.
        try {
            privacyUrl = URL(app.currentActivity.getString(R.string.privacy_url))
        } catch (e: MalformedURLException) {
            // handle invalid url
            e.printStackTrace()
        }
        consentForm = ConsentForm.Builder(app.currentActivity, privacyUrl)
                .withListener(object : ConsentFormListener() {
                    override fun onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d("FTLOG", "Requesting Consent: onConsentFormLoaded")
                        try {
                            // The form is shown only over HomeActivity or SettingsActivity and
                            // only while that activity is not finishing; anything show throws is
                            // logged instead of propagated.
                            if ((app.currentActivity is HomeActivity || app.currentActivity is SettingsActivity)
                                    && !app.currentActivity.isFinishing) {
                                consentForm!!.show()
                            }
                        } catch (e: Exception) {
                            Log.e(javaClass.simpleName, "Fail to show consent form")
                        }

                    }

                    override fun onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.d("FTLOG", "Requesting Consent: onConsentFormOpened")
                    }

                    override fun onConsentFormClosed(
                        consentStatus: ConsentStatus,
                        userPrefersAdFree: Boolean
                    ) {
                        onFormClosed(consentStatus, userPrefersAdFree)
                    }

                    fun onFormClosed(
                        consentStatus: ConsentStatus,
                        userPrefersAdFree: Boolean
                    ) {
                        Log.d("FTLOG", "Requesting Consent: onConsentFormClosed")

                        // When the form was opened from settings, setupAdsConsent is called on its
                        // fragment so that screen can reflect the new choice.
                        if (app.currentActivity is SettingsActivity) {
                            (app.currentActivity as SettingsActivity).fragment.setupAdsConsent()
                        }
                    }

                    override fun onConsentFormError(errorDescription: String) {
                        // Consent form error.
                        Log.d("FTLOG", "Requesting Consent: onConsentFormError. Error - " + errorDescription)
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
        // Loading is asynchronous; showing happens later in onConsentFormLoaded.
        consentForm!!.load()
    }

    /**
     * Does nothing in Test Lab. Otherwise it asks for an update only while the status is UNKNOWN,
     * unless force is true; for example, a stored PERSONALIZED status is re-queried only with
     * force.
     */
    fun requestConsentInfo(force: Boolean = false) {
        if (!app.isTestLab) {
            val consentInformation = ConsentInformation.getInstance(app.currentActivity)
            if (consentInformation.consentStatus == ConsentStatus.UNKNOWN || force) {
                val publisherIds = arrayOf("YOUR_PUBLISHER_ID")
                consentInformation.requestConsentInfoUpdate(publisherIds, ConsentInfoListener(consentInformation, this))
            }
        }
    }

    /**
     * Returns null in Test Lab, which callers treat as load no ad. The "npa" extra set to "1" is
     * added for UNKNOWN and NON_PERSONALIZED alike.
     */
    fun createAdRequest(): AdRequest? = if (app.isTestLab) null else {
        val extras = Bundle()
        // Without personalized consent, request non-personalized ads
        if (ConsentInformation.getInstance(app.currentActivity).consentStatus != ConsentStatus.PERSONALIZED) {
            extras.putString("npa", "1")
        }
        AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
    }

    /**
     * Only PERSONALIZED maps to ads_personalized; UNKNOWN is shown as not personalized.
     */
    fun getConsentStatusText(): String = ConsentInformation.getInstance(app.currentActivity).consentStatus.let {
        if (it == ConsentStatus.PERSONALIZED) {
            app.currentActivity.getString(R.string.ads_personalized)
        } else {
            app.currentActivity.getString(R.string.ads_not_personalized)
        }
    }

    /**
     * Debug and Test Lab builds never expire. Otherwise the stored limit is decoded and compared
     * with now, so a limit of 10:30 checked at 10:00 gives false. When the preference is missing,
     * the encoded default of 2000-01-01 is decoded, which lies in the past and so counts as
     * expired.
     */
    fun isFreeUsageExpired(): Boolean {
        if (app.isDebugBuild || app.isTestLab) {
            return false
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app.currentActivity)
        val defaultDateTime = Base64Utf16.encodeUtf16("2000-01-01 00:00:00")
        val timeLimit = Base64Utf16.decodeUtf16(prefs.getString("free_usage_time_limit", defaultDateTime))
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Stays true when parsing fails, so an unreadable limit is treated as expired.
        var expired = true

        try {
            val date = formatter.parse(timeLimit ?: "")!!
            val current = Date()
            expired = date.time < current.time
        } catch (ignore: Exception) {
            // Ignore this exception
        }

        return expired
    }

    /**
     * True only when the SDK level is not 21 or 22, the EEA flag has been stored and the app is
     * not in Test Lab.
     */
    fun isEeaUser(): Boolean = Build.VERSION.SDK_INT.let {
        it != Build.VERSION_CODES.LOLLIPOP && it != Build.VERSION_CODES.LOLLIPOP_MR1 && PreferenceManager
                .getDefaultSharedPreferences(app.currentActivity).getBoolean("user_eea", false)
                && !app.isTestLab
    }

    companion object {
        private var instance: ConsentManager? = null

        /**
         * The constructor's side effects run on the first call only. It returns a non-null
         * instance, which callers rely on with !!.
         */
        fun getOrCreate(): ConsentManager? {
            if (instance == null) {
                instance = ConsentManager()
            }
            return instance
        }

        /**
         * Only debug builds register test device IDs; the initialization status is not consulted.
         */
        private fun initAdsConfig(manager: ConsentManager, status: InitializationStatus) {
            if (manager.app.isDebugBuild) {
                val requestConfiguration = RequestConfiguration.Builder()
                        .setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID"))
                        .build()
                MobileAds.setRequestConfiguration(requestConfiguration)
            }
        }
    }

    /**
     * Receives the result of requestConsentInfoUpdate. On API 21 and 22 it forces a
     * non-personalized status and returns before any form is loaded.
     */
    class ConsentInfoListener(
        private val information: ConsentInformation,
        private val manager: ConsentManager
    ) : ConsentInfoUpdateListener {
        override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
            // User's consent status successfully updated.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Android 5.0 and 5.1 always get non-personalized ads
                information.consentStatus = ConsentStatus.NON_PERSONALIZED
                return
            }
            // A choice already made is asked again only when requested with force (Settings). For
            // UNKNOWN the form is loaded below, and only in the EEA.
            if (consentStatus != ConsentStatus.UNKNOWN) manager.loadConsentForm()

            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    Log.d("FTLOG", "Showing Personalized ads")
                }
                ConsentStatus.NON_PERSONALIZED -> Log.d("FTLOG", "Showing Non-Personalized ads")
                ConsentStatus.UNKNOWN -> {
                    Log.d("FTLOG", "Requesting Consent")
                    // For an UNKNOWN status outside the EEA, nothing is stored and no form is
                    // loaded. Inside the EEA, or with an unknown location, the flag is stored
                    // first, so isEeaUser turns true even before the user answers.
                    if (ConsentInformation.getInstance(manager.app.currentActivity).isRequestLocationInEeaOrUnknown) {
                        manager.storeEeaFlag()
                        manager.loadConsentForm()
                    }
                }
            }
        }

        /**
         * Failures are only logged and the status stays as it was, so createAdRequest keeps
         * requesting non-personalized ads while it is UNKNOWN.
         */
        override fun onFailedToUpdateConsentInfo(errorDescription: String) {
            // User's consent status failed to update.
            Log.d("FTLOG", "Fail to update consent: $errorDescription")
        }
    }
}
