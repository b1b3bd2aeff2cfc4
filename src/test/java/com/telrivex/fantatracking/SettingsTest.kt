/*
 * Opens SettingsActivity for a league placed in app.state.league, then drives its preferences
 * through callChangeListener and performClick and checks the stored Fanta row, default
 * SharedPreferences, toasts, snackbars and started intents. setUp resets the singletons and marks
 * ad consent as answered. tearDown settles network work, stops DataServer and clears the two
 * system properties that redirect the API address and the served data file, so a test that points
 * them elsewhere cannot leak into the next. league inserts a row and reads it back so it carries
 * its generated id, and open selects that league before building the screen.
 */
package com.telrivex.fantatracking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.telrivex.fantatracking.activity.SettingsActivity
import com.telrivex.fantatracking.customViews.FASnackbarView
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.stubserver.DataServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/** The settings screen of the selected league, one test per preference group, then the refusals. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A fresh temporary folder per test holds the data file served to the price update; JUnit
     * deletes it afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var app: App

    @Before
    fun setUp() {
        TestSupport.resetSingletons()
        app = RuntimeEnvironment.getApplication() as App
        // the user already answered the consent form on Home
        ConsentInformation.getInstance(app).consentStatus = ConsentStatus.NON_PERSONALIZED
    }

    @After
    fun tearDown() {
        // Pending network work is settled before DataServer stops, so a request still running does
        // not end against a stopped server.
        TestSupport.settleNetwork()
        DataServer.stop()
        System.clearProperty("fantatracking.api.url")
        System.clearProperty("fantatracking.data.file")
    }

    private fun league(name: String, type: Int = 0): Fanta {
        app.database.fantaDao().insert(Fanta(name = name, type = type))
        // Reading the row back by name returns the generated id; first throws if no row matches,
        // and tests keep names unique so the match is the new league.
        return app.database.fantaDao().getAll().first { it.name == name }
    }

    private fun open(selected: Fanta): SettingsActivity {
        app.state.league = selected
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /**
     * Generic lookup through the activity's settings fragment; it yields null when the key is
     * absent, which the premium section check relies on.
     */
    private fun <T : Preference> SettingsActivity.pref(key: String): T? = fragment.findPreference(key)

    /**
     * Reloads the row from the database, so assertions see what was stored rather than the
     * in-memory copy passed to open.
     */
    private fun stored(id: Int) = app.database.fantaDao().getAll().first { it.id == id }

    /**
     * Like a text search of the view tree, but only FASnackbarView instances count, compared by
     * the exact text of their snackbarMessage.
     */
    private fun snackbarShown(activity: Activity, text: String): Boolean {
        fun find(v: View): Boolean = (v is FASnackbarView && v.snackbarMessage.text.toString() == text) ||
                (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun renamesTheSelectedLeague() {
        val activity = open(league("Lega A"))
        val name = activity.pref<EditTextPreference>("astaName")!!
        assertEquals("Lega A", name.summary)
        // true means the listener accepted the value; the summary changes later, so the next step
        // waits for it before reading the database.
        assertTrue(name.callChangeListener("Lega Nuova"))
        TestSupport.idleUntil({ name.summary == "Lega Nuova" }, 5000)
        // The rename updates the existing row and adds none.
        assertEquals(listOf("Lega Nuova"), app.database.fantaDao().getAll().map { it.name })
    }

    @Test
    fun comesBackWithItsLeagueAfterTheProcessWasKilled() {
        app.state.league = league("Lega A")
        val saved = Bundle()
        // The first screen writes its state into saved, standing in for what the system keeps when
        // the process is killed.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().saveInstanceState(saved)
        app.state.league = null // a new process starts with an empty session
        // Built from saved with no league in the session, the screen still finds its league, as
        // the summary shows.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup(saved).get()
        assertEquals("Lega A", activity.pref<EditTextPreference>("astaName")!!.summary)
    }

    @Test
    fun refusesBlankOrUsedNamesAndNonDigitDurations() {
        league("Lega B")
        val a = league("Lega A")
        val activity = open(a)
        val name = activity.pref<EditTextPreference>("astaName")!!
        // A value of only spaces is refused as blank, with the field_required toast.
        assertFalse(name.callChangeListener("   "))
        assertEquals(app.getString(R.string.field_required), ShadowToast.getTextOfLatestToast())
        // every stored name is refused, the league's own one too
        for (used in listOf("Lega B", "Lega A")) {
            // Resetting first ensures the toast checked next comes from this call and not from the
            // previous refusal.
            ShadowToast.reset()
            assertFalse(name.callChangeListener(used))
            assertEquals(app.getString(R.string.only_unique_names), ShadowToast.getTextOfLatestToast())
        }
        // Lets any posted work run before checking that the stored name is still the original.
        idle()
        assertEquals("Lega A", stored(a.id).name)

        val duration = activity.pref<EditTextPreference>("astaDuration")!!
        // Empty, letters, a digit with a suffix and a minus sign are all refused; the first
        // argument of assertFalse names the failing value.
        for (bad in listOf("", "abc", "12s", "-5")) {
            ShadowToast.reset()
            assertFalse(bad, duration.callChangeListener(bad))
            assertEquals(app.getString(R.string.numeric_field_required), ShadowToast.getTextOfLatestToast())
        }
        // No refused duration was written, and the summary keeps showing 60.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("durata_asta"))
        assertEquals("60", duration.summary)
    }

    @Test
    fun storesTheTimerSettingsWhereTheAuctionReadsThem() {
        val activity = open(league("Lega A"))
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val duration = activity.pref<EditTextPreference>("astaDuration")!!
        // Surrounding spaces are trimmed, and the value is stored as an Int under "durata_asta".
        assertTrue(duration.callChangeListener(" 90 "))
        // AstaActivity hands "durata_asta" to the TimerView; TimerView reads the two switches
        assertEquals(90, prefs.getInt("durata_asta", 60))
        assertEquals("90", duration.summary)
        activity.pref<Preference>("soundEnabled")!!.performClick()
        activity.pref<Preference>("vibrationEnabled")!!.performClick()
        // The defaults passed to getBoolean are false, so true here proves each switch wrote its
        // key.
        assertTrue(prefs.getBoolean("sound_enabled", false))
        assertTrue(prefs.getBoolean("vibration_enabled", false))
        activity.pref<Preference>("soundEnabled")!!.performClick()
        // A second click turns sound off; the default of true proves false was actually written,
        // while vibration stays on.
        assertFalse(prefs.getBoolean("sound_enabled", true))
        assertTrue(prefs.getBoolean("vibration_enabled", false))
    }

    private fun openRoleLimits(activity: SettingsActivity): DialogFragment {
        activity.pref<Preference>("roleLimits")!!.performClick()
        idle()
        // The dialog is shown as a fragment tagged "roleLimits", which is how the test reaches it
        // again after a recreate.
        return activity.supportFragmentManager.findFragmentByTag("roleLimits") as DialogFragment
    }

    /**
     * Values go in goalkeeper, defender, midfielder and forward order; fewer than four values
     * throws, since values[i] is read for every field before the save click.
     */
    private fun DialogFragment.fill(vararg values: String) {
        val ids = intArrayOf(R.id.etLimitPortieri, R.id.etLimitDifensori, R.id.etLimitCentrocampisti, R.id.etLimitAttaccanti)
        for (i in ids.indices) requireView().findViewById<EditText>(ids[i]).setText(values[i])
        requireView().findViewById<View>(R.id.bRoleLimitSave).performClick()
        idle()
    }

    @Test
    fun storesRoleLimitsOnTheLeagueAndShowsThem() {
        val a = league("Lega A")
        app.state.league = a
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Role limits are offered for a league of type 0, with the no_value_set summary while none
        // is stored.
        assertTrue(controller.get().pref<Preference>("roleLimits")!!.isVisible)
        assertEquals(app.getString(R.string.no_value_set), controller.get().pref<Preference>("roleLimits")!!.summary)
        openRoleLimits(controller.get())
        // the dialog still open when the screen is recreated comes back
        val activity = controller.recreate().get()
        val roleLimits = activity.pref<Preference>("roleLimits")!!
        idle()
        (activity.supportFragmentManager.findFragmentByTag("roleLimits") as DialogFragment).fill("3", "8", " 8 ", "")
        // A successful save dismisses the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("roleLimits"))
        val saved = stored(a.id)
        assertEquals(listOf(3, 8, 8, 0), listOf(saved.goalkeeperLimit, saved.defenderLimit, saved.midfielderLimit, saved.forwardLimit))
        // The summary lists the four limits after the actual_settings label, using each role's
        // abbreviation.
        assertEquals(String.format("%s: %s = 3, %s = 8, %s = 8, %s = 0", app.getString(R.string.actual_settings),
            app.getString(R.string.portieri_abbreviato), app.getString(R.string.difensori_abbreviato),
            app.getString(R.string.centrocampisti_abbreviato), app.getString(R.string.attaccanti_abbreviato)), roleLimits.summary)
    }

    @Test
    fun refusesOutOfRangeRoleLimitsAndHidesThemForMantra() {
        // A stored goalkeeper limit of 2 shows that a refused save leaves earlier values
        // untouched.
        val a = league("Lega A").apply { goalkeeperLimit = 2 }
        app.database.fantaDao().update(a)
        val activity = open(a)
        // The defender value is past the Int range, so the whole save is refused with the
        // value_must_be_positive_error snackbar and even the valid "3" is not stored.
        openRoleLimits(activity).fill("3", "99999999999", "8", "6")
        assertTrue(snackbarShown(activity, app.getString(R.string.value_must_be_positive_error)))
        assertEquals(listOf(2, 0, 0, 0), stored(a.id).let { listOf(it.goalkeeperLimit, it.defenderLimit, it.midfielderLimit, it.forwardLimit) })

        // A Mantra league, type 1, hides the role limits preference.
        assertFalse(open(league("Mantra", type = 1)).pref<Preference>("roleLimits")!!.isVisible)
    }

    @Test
    fun updatesPricesFromTheDataServer() {
        val data = tmp.newFile("data.json")
        // DataServer serves this file once the property below points at it: player 1 moves to 23,
        // player 2 is new at 12.
        data.writeText("""{"players": [
            {"id_giocatore": 1, "nome": "MARCO BELLINI", "ruolo": "P", "ruoli_mantra": "Por", "squadra": "Atalanta",
             "quotazione_iniziale": 18, "quotazione_attuale": 23, "attivo": true, "changed": "2026-01-10 09:00:00"},
            {"id_giocatore": 2, "nome": "LUCA FERRARA", "ruolo": "P", "ruoli_mantra": "Por", "squadra": "Bologna",
             "quotazione_iniziale": 14, "quotazione_attuale": 12, "attivo": true, "changed": "2026-01-10 09:00:00"}]}""")
        System.setProperty("fantatracking.data.file", data.path)
        TestSupport.startServer()
        // Player 1 is already stored at 19, so the update must overwrite it with 23; player 2 must
        // be inserted.
        app.database.playerDao().insertAll(listOf(Player(id = 1, name = "Marco Bellini", role = "P", initialPrice = 18, currentPrice = 19, isActive = true)))
        val activity = open(league("Lega A"))
        val update = activity.pref<Preference>("updatePlayerQuot")!!
        val label = app.getString(R.string.last_update_quotations)
        // Before any update the summary shows the label followed by never.
        assertEquals("$label: ${app.getString(R.string.never)}", update.summary)

        update.performClick()
        // The update runs off the click, so the test waits until the summary no longer reads
        // never.
        TestSupport.idleUntil({ update.summary != "$label: ${app.getString(R.string.never)}" }, 20000)
        assertEquals(23, app.database.playerDao().findById(1)!!.currentPrice)
        assertEquals(12, app.database.playerDao().findById(2)!!.currentPrice)
        // After an update the summary shows the time as dd/MM/yyyy HH:mm with a "(UTC+0)" suffix.
        assertTrue(update.summary.toString(), update.summary!!.matches(Regex("$label: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d \\(UTC\\+0\\)")))
        assertTrue(snackbarShown(activity, app.getString(R.string.quotations_updated)))
    }

    @Test
    fun leavingSettingsWhileThePricesUpdateStillStoresThem() {
        // No data file property is set here, so the server uses its default data, which gives
        // player 1 the price 19 checked below.
        TestSupport.startServer()
        app.state.league = league("Lega A")
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        controller.get().pref<Preference>("updatePlayerQuot")!!.performClick()
        // The screen is destroyed right after the click; the update must still finish, and a
        // non-empty "sync_quotazioni" setting marks that it did.
        controller.pause().stop().destroy()
        TestSupport.idleUntil({ app.database.settingDao().findOrCreate("sync_quotazioni", "").value != "" }, 20000)
        assertEquals(19, app.database.playerDao().findById(1)!!.currentPrice)
    }

    @Test
    fun reportsPriceUpdateFailures() {
        val activity = open(league("Lega A"))
        val update = activity.pref<Preference>("updatePlayerQuot")!!
        val error = app.getString(R.string.quotations_update_error)
        // no server on the port: a Toast
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("fantatracking.api.url", "http://127.0.0.1:$port/api/")
        update.performClick()
        TestSupport.idleUntil({ ShadowToast.getTextOfLatestToast() == error }, 20000)
        // the server answers with an HTTP error: the error snackbar
        System.setProperty("fantatracking.api.url", DataServer.start(0).replace("/api/", "/none/"))
        update.performClick()
        TestSupport.idleUntil({ snackbarShown(activity, error) }, 20000)
        assertFalse(snackbarShown(activity, app.getString(R.string.quotations_updated)))
        // Neither failure records a sync time.
        assertEquals("", app.database.settingDao().findOrCreate("sync_quotazioni", "").value)
    }

    @Test
    fun exportsTheLeagueAfterThePermissionAndOffersItForSharing() {
        val activity = open(league("Lega A"))
        activity.pref<Preference>("exportExcelFanta")!!.performClick()
        idle()
        // The first click only requests write permission, so no file is written yet.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        val file = File(app.getExternalFilesDir(null), "FantaTracking/Lega A.fa")
        assertFalse(file.exists())

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not answer a permission request, so the test grants the permission and
        // delivers the result itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        var share: Intent? = null
        // The export runs off the main thread, so the loop waits until the share intent has been
        // started.
        TestSupport.idleUntil({ share = shadowOf(activity).nextStartedActivity; share != null }, 20000)
        assertEquals(Intent.ACTION_SEND, share!!.action)
        assertEquals("application/*", share!!.type)
        // The read grant lets the receiving app open the content URI served under the provider
        // authority checked next.
        assertTrue(share!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.telrivex.fantatracking.provider", uri.authority)
        // The file holds the league as JSON with its name under "nomeFanta".
        assertTrue(file.readText().contains("\"nomeFanta\":\"Lega A\""))
    }

    @Test
    fun showsLinksVersionFeedbackAndHelp() {
        val activity = open(league("Lega A"))
        val shadow = shadowOf(activity)
        // no subscription end date stored: the premium section is gone
        assertNull(activity.pref<Preference>("premiumInfoCategory"))
        // The version summary shows "1.0", the same version the feedback mail body carries.
        assertEquals("1.0", activity.pref<Preference>("appVersion")!!.summary)

        activity.pref<Preference>("privacyPolicy")!!.performClick()
        assertEquals(Uri.parse(app.getString(R.string.privacy_url)), shadow.nextStartedActivity.data)
        activity.pref<Preference>("tac")!!.performClick()
        assertEquals(Uri.parse(app.getString(R.string.terms_and_conditions_url)), shadow.nextStartedActivity.data)

        activity.pref<Preference>("sendFeedback")!!.performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        // The feedback mail is addressed to exactly one recipient.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.size)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("App Version: 1.0"))

        activity.pref<Preference>("helpMe")!!.performClick()
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
        // Pressing tvContinuaHelp closes the help dialog.
        help.findViewById<View>(R.id.tvContinuaHelp).performClick()
        assertFalse(help.isShowing)
    }
}
