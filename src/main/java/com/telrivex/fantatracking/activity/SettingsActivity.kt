/*
 * Runs the settings screen: the activity draws a custom action bar, records itself as the current
 * activity, writes the current league name under the key astaName in the default shared
 * preferences, and then fills its content area with MainPreferenceFragment. The fragment inflates
 * the preference XML and wires every preference either to a click action or to
 * onPreferenceChanged, which checks the new values and writes them to shared preferences or to the
 * database. Click actions open dialogs, the browser, an email chooser, an export-and-share flow or
 * a network sync of player data. The code shares state through App.instance: its state.league, its
 * currentActivity and its database. When a dialog reports its dismissal to the activity, the role
 * limits summary in the fragment is rebuilt.
 */
package com.telrivex.fantatracking.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.analytics.CallNameHelper
import com.telrivex.fantatracking.analytics.FantaExporter
import com.telrivex.fantatracking.api.ApiClient
import com.telrivex.fantatracking.api.TrackingApi
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.dialogs.HelpDialog
import com.telrivex.fantatracking.dialogs.ImportPersonalNotesDialog
import com.telrivex.fantatracking.dialogs.PersonalNotesDeleteDialog
import com.telrivex.fantatracking.dialogs.RoleLimitsDialog
import com.telrivex.fantatracking.retrofit.models.requests.UpdateGiocatoriRequest
import com.telrivex.fantatracking.retrofit.models.responses.UpdateGiocatoriResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * Acting as a dismiss listener lets a dialog tell this activity that it has closed, so the role
 * limits summary can be redrawn afterwards.
 */
class SettingsActivity : BaseActivity(), DialogInterface.OnDismissListener {

    /**
     * Assigned in onCreate. onDismiss reads it, so it must be set before any dialog reports its
     * dismissal here.
     */
    lateinit var fragment : MainPreferenceFragment

    /**
     * Replaces the standard title, logo and home icon with an inflated custom view. That view's
     * title text shows the settings string, its credits views are hidden, and its back button runs
     * the normal back navigation.
     */
    private fun setupActionBar() {
        val activityContent = CustomActionBarBinding.inflate(layoutInflater)
        // Requires a theme that provides a support action bar. Without one, the non-null assertion
        // throws during onCreate.
        val mActionBar: ActionBar = supportActionBar!!
        mActionBar.setDisplayShowHomeEnabled(false)
        mActionBar.setDisplayShowTitleEnabled(false)
        mActionBar.setDisplayUseLogoEnabled(false)
        mActionBar.setDisplayShowCustomEnabled(true)
        mActionBar.setCustomView(activityContent.root)
        mActionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))
        activityContent.playerNameText.text = getString(R.string.settings)
        activityContent.creditsIcon.visibility = View.GONE
        activityContent.creditsText.visibility = View.GONE
        activityContent.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        // The fragment shows its toasts and dialogs through App.instance.currentActivity, so this
        // assignment must come before the fragment is created.
        app.currentActivity = this
        // A league must already be selected. If state.league is null, the non-null assertion
        // throws and the screen never opens.
        val asta = app.state.league!!
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPref.edit()
        // Writing the name under the same key as the astaName preference means that preference
        // reads the current league's name from the default shared preferences.
        editor.putString("astaName", asta.name)
        editor.apply()
        // There is no setContentView call. Replacing android.R.id.content makes the fragment fill
        // the whole window below the action bar.
        fragment = SettingsActivity.MainPreferenceFragment()
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Rebuilds the role limits summary and visibility, so limits saved in a dialog show up as
        // soon as it closes.
        fragment.updateRoleLimitsPreference()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item triggers back navigation, and the call still falls through to the
            // superclass result.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        dismissLoading()
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity. It reaches
     * shared data only through App.instance and requireActivity().
     */
    class MainPreferenceFragment : PreferenceFragmentCompat() {

        /**
         * This value is matched again in onRequestPermissionsResult, which tells the storage
         * request apart from any other request.
         */
        private val storagePermissionRequestCode = 1

        /**
         * Shared change handler for the sound, vibration, astaName and astaDuration preferences.
         * Returning true accepts the new value and returning false rejects it. Any other key falls
         * through to false.
         */
        private fun onPreferenceChanged(preference: Preference,
                                        value: Any): Boolean {
            val stringValue = value.toString()
            val app = App.instance
            val currentActivity = app.currentActivity
            val state = app.state
            val fantaDao = app.database.fantaDao()
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(app.applicationContext)
            val editor = sharedPref.edit()
            when (preference.key) {
                "soundEnabled" -> {
                    // Boolean.valueOf is true only for the text "true", ignoring case. A switch's
                    // Boolean value turns into "true" or "false", so the value stored under
                    // sound_enabled is the switch state.
                    val isAudioEnabled = java.lang.Boolean.valueOf(stringValue)
                    // The value is copied under a second key, sound_enabled, in addition to
                    // whatever the switch itself stores under soundEnabled.
                    editor.putBoolean("sound_enabled", isAudioEnabled)
                    editor.apply()
                    return true
                }
                "vibrationEnabled" -> {
                    val isVibrationEnabled = java.lang.Boolean.valueOf(stringValue)
                    editor.putBoolean("vibration_enabled", isVibrationEnabled)
                    editor.apply()
                    return true
                }
                "astaName" -> {
                    // A blank name is refused with a toast and the preference keeps its old value.
                    if (StringUtils.isBlankOrNull(stringValue)) {
                        Toast.makeText(currentActivity,
                            currentActivity.getString(R.string.field_required),
                            Toast.LENGTH_LONG
                        ).show()
                        return false
                    }
                    val asta = state.league
                    // Compares the new text with every stored league name, the current one
                    // included, using exact, case-sensitive equality. Entering the current name
                    // again is refused, while a name that differs only in letter case is accepted.
                    for (item in fantaDao.getAll()) {
                        if (stringValue == item.name) {
                            Toast.makeText(currentActivity,
                                currentActivity.getString(R.string.only_unique_names),
                                Toast.LENGTH_LONG
                            ).show()
                            return false
                        }
                    }
                    if (asta != null) {
                        // The database update runs on a new thread. Afterwards, setupAstaName runs
                        // on the UI thread so the summary shows the new name.
                        Thread(object : Runnable {
                            override fun run() {
                                asta.name = stringValue
                                App.instance.database.fantaDao().update(asta)
                                requireActivity().runOnUiThread(object : Runnable {
                                    override fun run() {
                                        setupAstaName()
                                    }
                                })
                            }
                        }).start()
                        // When there is no league, this return is skipped and the method falls
                        // through to the final false, so the name is not accepted.
                        return true
                    }
                }
                "astaDuration" -> {
                    // Surrounding spaces are dropped before checking. For example, " 90 " becomes
                    // "90" and is stored as the int 90, while "9a" or an empty value only shows a
                    // toast.
                    val duration = stringValue.trim()
                    // matches() succeeds only when the whole trimmed text is digits, as
                    // Integer.valueOf below parses the whole trimmed text.
                    val numericChars = "[0-9]+"
                    val pattern = Pattern.compile(numericChars)
                    val matcher = pattern.matcher(duration)
                    if (StringUtils.isBlankOrNull(duration) || !matcher.matches()) {
                        Toast.makeText(currentActivity,
                            currentActivity.getString(R.string.numeric_field_required),
                            Toast.LENGTH_LONG
                        ).show()
                        return false
                    }
                    else {
                        val intDuration = Integer.valueOf(duration)
                        editor.putInt("durata_asta", intDuration)
                        editor.apply()
                        // The apply call updates the in-memory preferences at once, so
                        // setupAstaDuration reads back the value just written and shows it as the
                        // summary.
                        setupAstaDuration()
                        return true
                    }
                }
            }
            return false
        }

        /**
         * If the permission is already granted, the export starts at once. Otherwise the system
         * dialog is shown and the answer arrives in onRequestPermissionsResult.
         */
        private fun requestStoragePermission() {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                onStoragePermissionGranted(requireActivity())
            else
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    storagePermissionRequestCode)
        }

        /**
         * Builds an email with a separator and device details (OS version, app version, brand,
         * model and manufacturer) after two blank lines, leaving the top for the user's message.
         * The chooser lets the user pick a mail app, and the message/rfc822 type targets apps that
         * handle email.
         */
        private fun sendFeedbackEmail(activity: Activity) {
            val version = App.instance.versionName
            val mailBody = ("\n\n-----------------------------\nPlease don't remove this information"
                    + "\n Device OS: Android "
                    + "\n Device OS version: " + Build.VERSION.RELEASE
                    + "\n App Version: " + version
                    + "\n Device Brand: " + Build.BRAND
                    + "\n Device Model: " + Build.MODEL
                    + "\n Device Manufacturer: " + Build.MANUFACTURER)
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "message/rfc822"
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[Fanta Aste] User feedback")
            sendIntent.putExtra(Intent.EXTRA_TEXT, mailBody)
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.choose_email_client)))
        }

        /**
         * A non-blank expiry for semestral_subscription puts the end date in the subscription
         * summary. Otherwise both the preference and its whole category are taken off the screen.
         */
        private fun setupSubscriptionPreference() {
            val premiumCat = findPreference<PreferenceCategory>("premiumInfoCategory")!!
            val channelPref: Preference = findPreference<Preference>("subscription")!!
            if (!StringUtils.isBlankOrNull(BillingManager.getOrCreate().getSubscriptionExpiry("semestral_subscription"))) {
                val summary = String.format("%s %s", App.instance.currentActivity.getString(R.string.subscription_ends_on), BillingManager.getOrCreate().getSubscriptionExpiry("semestral_subscription"))
                channelPref.setSummary(summary)
            }
            else {
                premiumCat.removePreference(channelPref)
                preferenceScreen.removePreference(premiumCat)
            }
        }

        private fun setupAppVersion() {
            val appVersionPref = findPreference<Preference>("appVersion")!!
            appVersionPref.setSummary(App.instance.versionName)
        }

        private fun setupDeletePersonalNotes() {
            // Deleting notes needs an active semestral_subscription. Without one, the click only
            // shows a snackbar.
            val deletePersonalNotesPref = findPreference<Preference>("deletePersonalNotes")!!
            deletePersonalNotesPref.setOnPreferenceClickListener {
                if (BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription"))
                    showDeletePersonalNotesDialog()
                else
                    FASnackbar.make(requireView(), getString(R.string.premium_functionality)).show()
                true
            }
        }

        /**
         * Shows the stored duration, defaulting to 60 when durata_asta was never saved. Setting
         * the listener again on each call replaces the previous one, so repeated calls are
         * harmless.
         */
        private fun setupAstaDuration() {
            val astaDurationPref = findPreference<Preference>("astaDuration")!!
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val duration = sharedPref.getInt("durata_asta", 60)
            astaDurationPref.setSummary(duration.toString())
            astaDurationPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener {
                    preference, newValue ->
                onPreferenceChanged(preference, newValue)
            }
        }

        /**
         * Tapping export starts the permission check, and the export runs only once the storage
         * permission is held.
         */
        private fun setupExportExcel() {
            val exportExcelFantaPref = findPreference<Preference>("exportExcelFanta")!!
            exportExcelFantaPref.setOnPreferenceClickListener {
                requestStoragePermission()
                true
            }
        }

        private fun setupHelp() {
            val helpMePref = findPreference<Preference>("helpMe")!!
            helpMePref.setOnPreferenceClickListener {
                openHelpDialog(requireActivity())
                true
            }
        }

        /**
         * Importing needs an active subscription and at least two stored leagues. With only the
         * current league stored, getAll().size is 1 and a snackbar explains instead.
         */
        private fun setupImportPersonalNotes() {
            val importPersonalNotesPref = findPreference<Preference>("importPersonalNotes")!!
            importPersonalNotesPref.setOnPreferenceClickListener {
                if (BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")) {
                    if (App.instance.database.fantaDao().getAll().size > 1)
                        showImportPersonalNotesDialog()
                    else
                        FASnackbar.make(requireView(), getString(R.string.import_personal_notes_not_enough_fanta)).show()
                }
                else
                    FASnackbar.make(requireView(), getString(R.string.premium_functionality)).show()
                true
            }
        }

        /**
         * Called at startup and again after a rename. The summary shows an empty string when no
         * league is set.
         */
        private fun setupAstaName() {
            val state = App.instance.state
            val asta = state.league
            val astaName = findPreference<Preference>("astaName")!!
            astaName.setSummary(asta?.name ?: "")
            astaName.onPreferenceChangeListener = Preference.OnPreferenceChangeListener {
                    preference, newValue ->
                onPreferenceChanged(preference, newValue)
            }
        }

        /**
         * Both links open in whatever app handles ACTION_VIEW for the URLs kept in string
         * resources.
         */
        private fun setupPrivacyLinks() {
            val privacyPolicy = findPreference<Preference>("privacyPolicy")!!
            privacyPolicy.setOnPreferenceClickListener {
                openPrivacyPolicy(requireActivity())
                true
            }

            val tac = findPreference<Preference>("tac")!!
            tac.setOnPreferenceClickListener {
                openTerms(requireActivity())
                true
            }
        }

        private fun setupSendFeedback() {
            val sendFeedbackPref = findPreference<Preference>("sendFeedback")!!
            sendFeedbackPref.setOnPreferenceClickListener {
                sendFeedbackEmail(requireActivity())
                true
            }
        }

        /**
         * Both switches go through onPreferenceChanged, which mirrors their state to the
         * sound_enabled and vibration_enabled keys.
         */
        private fun setupSoundAndVibration() {
            val isAudioEnabledPref = findPreference<SwitchPreference>("soundEnabled")!!
            val isVibrationEnabledPref = findPreference<SwitchPreference>("vibrationEnabled")!!
            isAudioEnabledPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener {
                    preference, newValue ->
                onPreferenceChanged(preference, newValue)
            }
            isVibrationEnabledPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener {
                    preference, newValue ->
                onPreferenceChanged(preference, newValue)
            }
        }

        /**
         * Runs when the ads consent preference is tapped; that preference exists only for users
         * ConsentManager reports as EEA.
         */
        private fun requestAdsConsent() {
            val consent = ConsentManager.getOrCreate()!!
            consent.requestConsentInfo(true)
        }

        /**
         * Reads the setting row sync_quotazioni, which findOrCreate creates with an empty value if
         * it is missing. An empty or unparseable value gives the "never" text.
         */
        private fun lastQuotesUpdateText(activity: Activity): String {
            val sync_quotazioni = App.instance.database.settingDao().findOrCreate("sync_quotazioni", "")
            if (StringUtils.isBlankOrNull(sync_quotazioni.value))
                return activity.getString(R.string.never)
            else {
                // Both formatters use the device's default time zone, so the time is shown exactly
                // as stored, reordered from year-month-day to day/month/year with seconds dropped.
                // The UTC+0 label is appended as text, not converted.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY)
                val calendar = Calendar.getInstance()
                try {
                    val date = format.parse(sync_quotazioni.value)
                    calendar.time = date!!
                } catch (e: Exception) {
                    return activity.getString(R.string.never)
                }
                return SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY).format(calendar.time) + " (UTC+0)"
            }
        }

        /**
         * The summary reads "<last update label>: <time or never>". It is called again after a
         * successful sync, and each call sets the same click listener again.
         */
        private fun updateQuotationsPreference() {
            val updatePlayerQuotPref = findPreference<Preference>("updatePlayerQuot")!!
            val quotazioniStr = String.format("%s: %s", requireContext().getString(R.string.last_update_quotations), lastQuotesUpdateText(requireActivity()))
            updatePlayerQuotPref.setSummary(quotazioniStr)
            updatePlayerQuotPref.setOnPreferenceClickListener {
                syncQuotations()
                true
            }
        }

        /**
         * Limits count as set when any of the four is non-zero. For example, limits of 3, 8, 8 and
         * 6 give "<current settings>: <gk abbrev> = 3, <def abbrev> = 8, <mid abbrev> = 8, <fwd
         * abbrev> = 6". With no league or all zeros, the no-value text is shown.
         */
        private fun roleLimitsSummary(activity: Activity): String {
            val state = App.instance.state
            val asta = state.league
            return if (asta != null && (asta.goalkeeperLimit != 0
                        || asta.defenderLimit != 0
                        || asta.midfielderLimit != 0
                        || asta.forwardLimit != 0)) {
                String.format(Locale.getDefault(), "%s: %s = %d, %s = %d, %s = %d, %s = %d", activity.getString(
                    R.string.actual_settings),
                    activity.getString(R.string.portieri_abbreviato),
                    asta.goalkeeperLimit,
                    activity.getString(R.string.difensori_abbreviato),
                    asta.defenderLimit,
                    activity.getString(R.string.centrocampisti_abbreviato),
                    asta.midfielderLimit,
                    activity.getString(R.string.attaccanti_abbreviato),
                    asta.forwardLimit)
            }
            else {
                activity.getString(R.string.no_value_set)
            }
        }

        /**
         * Exports the current league, which must be non-null. Errors are posted to the UI thread
         * as a snackbar. On success, the file is shared through the FileProvider authority
         * packageName + ".provider", and the read grant flag lets the receiving app open the
         * content URI.
         */
        private fun onStoragePermissionGranted(activity: Activity) {
            FantaExporter.obtain(activity).exportFanta(App.instance.state.league!!, object : FantaExporter.ExportCallback {
                override fun onError(message: String) {
                    activity.runOnUiThread { FASnackbar.make(requireView(), getString(R.string.error_export_excel_rose)).show() }
                }

                override fun onSuccess(file: File) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "application/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".provider", file))
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(shareIntent)
                }
            })
        }

        private fun showDeletePersonalNotesDialog() {
            // The dialog is given the fragment's view and shown through the current activity's
            // fragment manager under a fixed tag.
            val dialog = PersonalNotesDeleteDialog(requireView())
            dialog.show(App.instance.currentActivity.supportFragmentManager, "deletePersonalNotes")
        }

        private fun openHelpDialog(activity: Activity) {
            // Unlike the other dialogs, this one is built from the activity and shown directly,
            // not through a fragment manager.
            val dialog = HelpDialog(activity)
            dialog.show()
        }

        private fun showImportPersonalNotesDialog() {
            val dialog = ImportPersonalNotesDialog(requireView())
            dialog.show(App.instance.currentActivity.supportFragmentManager, "importPersonalNotes")
        }

        private fun openPrivacyPolicy(activity: Activity) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url)))
            activity.startActivity(intent)
        }

        private fun showRoleLimitsDialog() {
            // Once this dialog closes, the summary is rebuilt by updateRoleLimitsPreference, which
            // the activity calls from onDismiss.
            val dialog = RoleLimitsDialog.create()
            dialog.show(App.instance.currentActivity.supportFragmentManager, "roleLimits")
        }

        private fun openTerms(activity: Activity) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_and_conditions_url)))
            activity.startActivity(intent)
        }

        /**
         * The setting row is fetched first (created if missing) so the background thread can write
         * the new sync time into it. The request body is built from a fixed date string, and the
         * call runs asynchronously with Retrofit.
         */
        private fun syncQuotations() {
            val sync_quotazioni = App.instance.database.settingDao().findOrCreate("sync_quotazioni", "2000-01-01 00:00:00")
            val body = UpdateGiocatoriRequest()
            body.createUpdateGiocatoriData("2000-01-01 00:00:00")
            val trackingApi = ApiClient.createService(TrackingApi::class.java)
            val call = trackingApi.updatePlayers(body)
            call.enqueue(object : Callback<UpdateGiocatoriResponse> {
                override fun onResponse(call: Call<UpdateGiocatoriResponse>,
                                        response: Response<UpdateGiocatoriResponse>
                ) {
                    // Success needs all three conditions: an HTTP success, a non-null body and an
                    // errorStatus of 0. Any other answer goes to one of the two error branches
                    // below.
                    if (response.isSuccessful && response.body() != null && response.body()!!.errorStatus == 0) {
                        val listaGiocatori = response.body()!!.data.listGiocatori
                        val syncQuotazioni = response.body()!!.data.sync_quotazioni
                        // Players are upserted before the sync time is saved. The stored time
                        // therefore only advances after the player rows are written, and the
                        // summary is refreshed on the UI thread afterwards.
                        Thread(object : Runnable {
                            override fun run() {
                                val app = App.instance
                                app.database.playerDao().updateAll(listaGiocatori)
                                sync_quotazioni.value = syncQuotazioni
                                app.database.settingDao().update(sync_quotazioni)
                                // The user may have left settings meanwhile: the summary is
                                // refreshed only while the screen is still there.
                                activity?.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        if (isAdded) updateQuotationsPreference()
                                    }
                                })
                            }
                        }).start()
                        // The elvis return skips the snackbar when the fragment no longer has a
                        // view.
                        FASnackbar.make(view ?: return, getString(R.string.quotations_updated)).show()
                    }
                    else if (response.body() != null && response.body()!!.errorStatus != 0) {
                        Log.e(this.javaClass.simpleName, "Error occured on data giocatori update with error: " + response.body()!!.errorMessage)
                        FASnackbar.make(view ?: return, getString(R.string.quotations_update_error)).show()
                    }
                    else {
                        Log.e(CallNameHelper.extractEndpointName(call), "Error occured on data giocatori update")
                        FASnackbar.make(view ?: return, getString(R.string.quotations_update_error)).show()
                    }
                }

                // Called for transport failures such as no connection. The error is logged under
                // the endpoint name taken from the call.
                override fun onFailure(call: Call<UpdateGiocatoriResponse>,
                                       t: Throwable) {
                    Log.e(CallNameHelper.extractEndpointName(call), "Connection error occured on data giocatori update: " + t.message)
                    // No Toast once the user has left settings.
                    if (!isAdded) return
                    Toast.makeText(requireContext(),
                        requireContext().getString(R.string.quotations_update_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        }

        /**
         * Starts the export only when every returned permission result is granted. An empty result
         * array, which happens when the request is interrupted, or any denial leaves the screen as
         * it is. Other request codes are ignored.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            when (requestCode) {
                storagePermissionRequestCode -> {
                    if (grantResults.isEmpty()) {
                        return
                    }
                    else {
                        for (i in permissions.indices) {
                            val grantResult = grantResults[i]
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                return
                            }
                        }
                        onStoragePermissionGranted(requireActivity())
                    }
                }
            }
        }

        /**
         * Public because the activity calls it from onDismiss. The preference is visible only when
         * the league's type is 0, and a league must be set, or the non-null assertion throws.
         */
        fun updateRoleLimitsPreference() {
            val roleLimitsPref = findPreference<Preference>("roleLimits")!!
            roleLimitsPref.setVisible(App.instance.state.league!!.type == 0)
            roleLimitsPref.setSummary(roleLimitsSummary(requireActivity()))
            roleLimitsPref.setOnPreferenceClickListener {
                showRoleLimitsDialog()
                true
            }
        }

        /**
         * The XML must be inflated first, because each setup call below looks up its preference
         * with a non-null assertion and would throw on a missing key. Some setups remove
         * preferences instead of configuring them.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
            setupSubscriptionPreference()
            setupAstaName()
            setupAstaDuration()
            setupExportExcel()
            setupSoundAndVibration()
            updateRoleLimitsPreference()
            updateQuotationsPreference()
            setupImportPersonalNotes()
            setupDeletePersonalNotes()
            setupAdsConsent()
            setupPrivacyLinks()
            setupAppVersion()
            setupSendFeedback()
            setupHelp()
        }

        /**
         * For EEA users, the summary appends the current consent status and a tap asks for consent
         * again. For everyone else, only the consent preference is removed and its category stays.
         */
        fun setupAdsConsent() {
            val privacyCat = findPreference<PreferenceCategory>("privacyInfoCategory")!!
            val consentPref: Preference = findPreference<Preference>("adsConsent")!!
            if (ConsentManager.getOrCreate()!!.isEeaUser()) {
                consentPref.setSummary(getString(R.string.summary_preferenze_pubblicita) + ConsentManager.getOrCreate()!!.getConsentStatusText())
                consentPref.setOnPreferenceClickListener {
                    requestAdsConsent()
                    true
                }
            }
            else {
                privacyCat.removePreference(consentPref)
            }
        }
    }
}
