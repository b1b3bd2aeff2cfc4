/*
 * Tests the home screen against a local stub data server and the app's database, reached only
 * through its DAOs. Each test seeds leagues, settings or served data first, then builds
 * HomeActivity. It then either idles the main looper or polls with TestSupport.idleUntil until the
 * background work shows up. That work is import, export, the version check or the daily sync, and
 * it shows in list rows, dialogs found by fragment tag, started intents or stored settings. setUp
 * gives every test fresh singletons and a running server. tearDown waits for pending network work
 * and drops any data file a test chose to serve.
 */
package com.telrivex.fantatracking

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.activity.TrackingActivity
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PersonalNote
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.stubserver.DataServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.SequenceInputStream
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The Home screen (saved leagues, delete, share, import, version check, daily sync, permission). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Getters rather than stored values, so every access reads the instances in place after
     * setUp's reset instead of ones captured before it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val db get() = App.instance.database
    /**
     * Only the date part, so it can be matched with startsWith against full sync stamps:
     * "2026-09-01" matches "2026-09-01 00:00:00".
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(Date())

    @Before
    fun setUp() {
        // Reset comes before the server starts, so the server and the activity both see the fresh
        // state of this test.
        TestSupport.resetSingletons()
        TestSupport.startServer()
    }

    @After
    fun tearDown() {
        TestSupport.settleNetwork()
        // serve() points the server at a temp file through this property; clearing it keeps the
        // next test on the shipped data.
        System.clearProperty("fantatracking.data.file")
    }

    /**
     * The storage permission is granted before the build; otherwise the activity asks for it and
     * waits for onRequestPermissionsResult, as the last test shows. setup() runs the whole
     * create-start-resume pass.
     */
    private fun home(intent: Intent? = null, grant: Boolean = true): HomeActivity {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    /** A league with six participants; the first two own a player each. Returns its id. */
    private fun league(name: String): Int {
        // The new row's id is found again by name, because insert gives nothing back here.
        db.fantaDao().insert(Fanta(name = name, credits = 500, savedDate = "2026-09-01 10:00:00"))
        val id = db.fantaDao().getAll().first { it.name == name }.id
        // Participant ids continue after the rows already stored, so several leagues in one test
        // never collide: the second league after a first one gets ids 7..12, and its purchases go
        // to 7 and 8.
        val first = db.participantDao().countAll()
        db.participantDao().insertAll((1..6).map { Participant(first + it, id, "$name $it", 500) })
        db.playerPurchaseDao().insert(PurchasedPlayer(participantId = first + 1, playerId = 1, role = "P", purchasePrice = 20))
        db.playerPurchaseDao().insert(PurchasedPlayer(participantId = first + 2, playerId = 4, role = "D", purchasePrice = 12))
        return id
    }

    private fun rows(home: HomeActivity): RecyclerView {
        val list = home.findViewById<RecyclerView>(R.id.rvFantaContainer)
        // Pending adapter updates are flushed first, and an explicit measure and layout follow,
        // because a RecyclerView binds no view holders until it is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * The !! fails the test outright when the position was not laid out.
     */
    private fun row(home: HomeActivity, position: Int): View = rows(home).findViewHolderForAdapterPosition(position)!!.itemView

    private fun dialog(home: HomeActivity, tag: String): DialogFragment? {
        // Idling and running pending transactions lets a dialog shown by a click be found right
        // away, and a dismissed one come back as null.
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.executePendingTransactions()
        return home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    /**
     * Polls for up to 20 seconds for the text anywhere in the window, since the snackbars come
     * from background work.
     */
    private fun snackbar(home: HomeActivity, text: String) =
        TestSupport.idleUntil({ TestSupport.shows(home.window.decorView, text) }, 20000)

    private fun setting(key: String, value: String) {
        // The value is written with update after findOrCreate, so the given value holds whether or
        // not the row already existed.
        val setting = db.settingDao().findOrCreate(key, value)
        setting.value = value
        db.settingDao().update(setting)
    }

    /**
     * A missing setting reads as "", so asserting "" means the key was never stored.
     */
    private fun value(key: String) = db.settingDao().findByKey(key)?.value ?: ""

    /** Serves a data file of the test's own (the shipped data with changed rows). */
    private fun serve(edit: (JSONObject) -> Unit) {
        // The shipped data file is the base, so a test only edits the rows it needs. The server is
        // then restarted so it serves the edited copy.
        val data = JSONObject(File(DataServer.DATA_FILE).readText())
        edit(data)
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("fantatracking.data.file", file.path)
        TestSupport.startServer()
    }

    private fun leagueFile(text: String): Uri {
        // The file sits in the external files dir and goes out through the same ".provider"
        // authority that the share test checks.
        val file = File(app.getExternalFilesDir(null), "shared.fa")
        file.writeText(text)
        return FileProvider.getUriForFile(app, app.packageName + ".provider", file)
    }

    private fun leagueJson(name: String): JSONObject {
        // Six participants with ids 1..6 in league 9, and purchases owned by participants 1 and 6.
        // The keys "fanta", "partecipanti" and "acquisti" are the ones a shared league file
        // carries.
        val participants = JSONArray((1..6).map { Participant(it, 9, "Team $it", 400).toJson() })
        val purchases = JSONArray(listOf(
            PurchasedPlayer(1, 1, 1, "P", "Por", 30).toJson(), PurchasedPlayer(2, 6, 4, "D", "Dc", 15).toJson()))
        return JSONObject().put("fanta", Fanta(9, name, 400, 1).toJson()).put("partecipanti", participants).put("acquisti", purchases)
    }

    private fun viewIntent(uri: Uri) = Intent(Intent.ACTION_VIEW, uri)

    @Test
    fun listsSavedLeaguesHidesNewAndImportFromTheThirdAndOpensTheTappedOne() {
        league("Alpha"); league("Beta"); league("Gamma")
        val home = home()
        assertEquals(3, rows(home).adapter!!.itemCount)
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.bNuovaAsta).visibility)
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.rlImportaAsta).visibility)
        val second = row(home, 1)
        assertEquals("6", second.findViewById<TextView>(R.id.tvPartecipantiAsta).text.toString())
        second.performClick()
        assertEquals(db.fantaDao().getAll()[1], SharedState.league)
        assertEquals(TrackingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun deleteRemovesTheLeagueWithItsParticipantsPurchasesAndNotesAndRefreshesTheList() {
        val gone = league("Alpha")
        val kept = league("Beta")
        db.personalNoteDao().insertAll(listOf(PersonalNote(fantaId = gone, playerId = 1, note = "sell"), PersonalNote(fantaId = kept, playerId = 4, note = "keep")))
        val home = home()
        row(home, 0).findViewById<View>(R.id.ivDeleteFanta).performClick()
        dialog(home, "eliminaAsta")!!.requireView().findViewById<View>(R.id.bEliminaOk).performClick()
        assertNull(dialog(home, "eliminaAsta"))
        assertEquals(listOf("Beta"), db.fantaDao().getAll().map { it.name })
        assertTrue(db.participantDao().findByFanta(gone).isEmpty())
        assertTrue(db.playerPurchaseDao().listPlayers(gone).isEmpty())
        assertTrue(db.personalNoteDao().findByFanta(gone).isEmpty())
        assertEquals(6, db.participantDao().findByFanta(kept).size)
        assertEquals(2, db.playerPurchaseDao().listPlayers(kept).size)
        assertEquals(1, db.personalNoteDao().findByFanta(kept).size)
        assertEquals(1, rows(home).adapter!!.itemCount)
    }

    @Test
    fun shareWritesTheLeagueFileAndSendsItThroughTheFileProvider() {
        league("Alpha")
        val home = home()
        row(home, 0).findViewById<View>(R.id.ivShareFanta).performClick()
        dialog(home, "shareAsta")!!.requireView().findViewById<View>(R.id.bShareOk).performClick()
        TestSupport.idleUntil({ shadowOf(home).peekNextStartedActivity() != null }, 20000)
        val send = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.packageName + ".provider", uri.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val json = JSONObject(app.contentResolver.openInputStream(uri)!!.reader().readText())
        assertEquals("Alpha", json.getJSONObject("fanta").getString("nomeFanta"))
        assertEquals(6, json.getJSONArray("partecipanti").length())
        assertEquals(2, json.getJSONArray("acquisti").length())
    }

    @Test
    fun deleteShareAndUpdateDialogsComeBackWithTheirLeagueAfterRecreation() {
        league("Alpha")
        val kept = league("Beta")
        serve { it.getJSONArray("configs").getJSONObject(0).put("valore", "1.1") }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The update dialog is waited for first, so the later assert after recreate cannot pass
        // just because it showed late.
        TestSupport.idleUntil({ dialog(controller.get(), "updateAppDialog") != null }, 20000)
        row(controller.get(), 0).findViewById<View>(R.id.ivDeleteFanta).performClick()
        dialog(controller.get(), "eliminaAsta")
        controller.recreate()
        assertNotNull(dialog(controller.get(), "updateAppDialog"))
        dialog(controller.get(), "eliminaAsta")!!.requireView().findViewById<View>(R.id.bEliminaOk).performClick()
        assertEquals(listOf("Beta"), db.fantaDao().getAll().map { it.name })

        row(controller.get(), 0).findViewById<View>(R.id.ivShareFanta).performClick()
        dialog(controller.get(), "shareAsta")
        controller.recreate()
        val home = controller.get()
        dialog(home, "shareAsta")!!.requireView().findViewById<View>(R.id.bShareOk).performClick()
        TestSupport.idleUntil({ shadowOf(home).peekNextStartedActivity() != null }, 20000)
        val uri = shadowOf(home).nextStartedActivity.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val json = JSONObject(app.contentResolver.openInputStream(uri)!!.reader().readText())
        assertEquals(kept, json.getJSONObject("fanta").getInt("idFanta"))
    }

    @Test
    fun exportErrorShowsTheSnackbar() {
        league("Alpha")
        // a plain file where the export folder goes: the file cannot be created
        File(app.getExternalFilesDir(null), app.getString(R.string.app_name).replace(" ", "")).writeText("")
        val home = home()
        // exportAsta is called directly. The error shows as a snackbar and no share intent is
        // started.
        home.exportAsta(db.fantaDao().getAll()[0])
        snackbar(home, app.getString(R.string.error_export_excel_rose))
        assertNull(shadowOf(home).peekNextStartedActivity())
    }

    @Test
    fun importFromAViewIntentRecreatesTheLeagueAndTheImportDialogExplainsIt() {
        league("Alpha")
        val home = home(viewIntent(leagueFile(leagueJson("Shared").toString())))
        TestSupport.idleUntil({ rows(home).adapter!!.itemCount == 2 }, 20000)
        val imported = db.fantaDao().getAll().first { it.name == "Shared" }
        assertEquals(1, imported.type)
        val participants = db.participantDao().findByFanta(imported.id)
        assertEquals((1..6).map { "Team $it" }, participants.map { it.name })
        val purchases = db.playerPurchaseDao().listPlayers(imported.id)
        assertEquals(listOf(participants[0].participantId, participants[5].participantId), purchases.map { it.participantId }.sorted())
        assertEquals(6, db.participantDao().findByFanta(db.fantaDao().getAll().first { it.name == "Alpha" }.id).size)

        // With two leagues the import control is still shown; its dialog explains the import and
        // closes on OK.
        home.findViewById<View>(R.id.rlImportaAsta).performClick()
        dialog(home, "importAstaDialog")!!.requireView().findViewById<View>(R.id.bImportFantaOk).performClick()
        assertNull(dialog(home, "importAstaDialog"))
    }

    @Test
    fun importReadsAStreamedFileToItsEnd() {
        val text = leagueJson("Streamed").toString()
        val uri = leagueFile(text)
        // a stream that has only its first part ready at once
        shadowOf(app.contentResolver).registerInputStream(uri, SequenceInputStream(
            text.substring(0, 20).byteInputStream(), text.substring(20).byteInputStream()))
        val home = home(viewIntent(uri))
        // One row appears only if both parts were read, because the first 20 characters alone are
        // not a whole league.
        TestSupport.idleUntil({ rows(home).adapter?.itemCount == 1 }, 20000)
        assertEquals("Streamed", db.fantaDao().getAll()[0].name)
    }

    @Test
    fun importRejectsAnUnreadableFileAndOneWithAParticipantMissingAFieldButSkipsAnIncompletePurchase() {
        val error = app.getString(R.string.error_import_rose_data)
        snackbar(home(viewIntent(leagueFile("not a league"))), error)
        assertTrue(db.fantaDao().getAll().isEmpty())

        val shortOfCredits = leagueJson("Short")
        shortOfCredits.getJSONArray("partecipanti").getJSONObject(2).remove("creditiIniziali")
        snackbar(home(viewIntent(leagueFile(shortOfCredits.toString()))), error)
        assertTrue(db.fantaDao().getAll().isEmpty())

        val unknownOwner = leagueJson("UnknownOwner")
        unknownOwner.getJSONArray("acquisti").getJSONObject(0).put("idPartecipante", 99)
        snackbar(home(viewIntent(leagueFile(unknownOwner.toString()))), error)
        assertTrue(db.fantaDao().getAll().isEmpty())

        val noRole = leagueJson("NoRole")
        noRole.getJSONArray("acquisti").getJSONObject(0).remove("ruolo")
        val home = home(viewIntent(leagueFile(noRole.toString())))
        // the list is refreshed once the importer has stored everything
        TestSupport.idleUntil({ rows(home).adapter?.itemCount == 1 }, 20000)
        val imported = db.fantaDao().getAll()[0]
        assertEquals(6, db.participantDao().findByFanta(imported.id).size)
        assertEquals(listOf(4), db.playerPurchaseDao().listPlayers(imported.id).map { it.playerId })
    }

    @Test
    fun minimumVersionAboveTheAppShowsTheUpdateDialogAndStops() {
        serve { it.getJSONArray("configs").getJSONObject(0).put("valore", "1.1") }
        val home = home()
        TestSupport.idleUntil({ dialog(home, "updateAppDialog") != null }, 20000)
        assertFalse(dialog(home, "updateAppDialog")!!.isCancelable)
        assertEquals("1.1", value("versione_minima_android"))
        TestSupport.settleNetwork()
        assertFalse(db.playerDao().hasPlayers())
        assertEquals("", value("sync_stat"))
    }

    @Test
    fun unreachableServerLeavesTheDecisionToTheCachedMinimumVersion() {
        // use closes the socket at once, so the port was free a moment ago and nothing listens on
        // it now.
        val port = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        System.setProperty("fantatracking.api.url", "http://127.0.0.1:$port/api/")
        setting("versione_minima_android", "1.0")
        // passes: the sync is tried, fails, and warns that no player data is there
        val passed = home()
        snackbar(passed, app.getString(R.string.player_data_not_sync))
        assertNull(dialog(passed, "updateAppDialog"))

        setting("versione_minima_android", "2.0")
        val blocked = home()
        TestSupport.idleUntil({ dialog(blocked, "updateAppDialog") != null }, 20000)
        assertEquals("2.0", value("versione_minima_android"))
    }

    @Test
    fun versionPartsCompareAsNumbersAndMissingInstalledPartsCountAsZero() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.10"
        val home = home()
        for (passes in listOf("", "1.10", "1.9", "1", "0.99", "1.10.0")) {
            assertTrue(passes, HomeActivity.checkVersionSupported(home, passes))
        }
        assertNull(dialog(home, "updateAppDialog"))
        for (fails in listOf("1.11", "2.0", "1.10.1")) {
            assertFalse(fails, HomeActivity.checkVersionSupported(home, fails))
        }
        assertNotNull(dialog(home, "updateAppDialog"))
    }

    @Test
    fun dailySyncStoresPlayersPricesAndSeasonStatsWithTheirSyncTimes() {
        home()
        TestSupport.idleUntil({ value("sync_quotazioni").startsWith(today) && value("sync_stat").startsWith(today) }, 20000)
        assertEquals(20, db.playerDao().findAll().size)
        val ferrara = db.playerDao().findById(2)!!
        assertEquals(listOf(14, 12), listOf(ferrara.initialPrice, ferrara.currentPrice))
        val stats = db.playerStatsDao().findByPlayer(1)
        assertEquals(listOf("2025-26", "2026-27"), stats.map { it.season }.sorted())
        assertEquals(34, stats.first { it.season == "2025-26" }.matchesPlayed)
    }

    @Test
    fun syncRunsOnceADayAndGivesStoredPlayersTheirNewPrices() {
        // The served rows get a change stamp far in the future, so any sync that runs must take
        // them.
        serve {
            it.getJSONArray("players").getJSONObject(0).put("quotazione_attuale", 25).put("changed", "2099-01-01 00:00:00")
            it.getJSONArray("stats").getJSONObject(0).put("partite_giocate", 35).put("changed", "2099-01-01 00:00:00")
        }
        db.playerDao().updateAll(listOf(Player(1, "MARCO BELLINI", "P", "Por", "Atalanta", 18, 19, true)))
        // Stamping both syncs with today marks them as done today. The first home then only
        // refreshes the minimum version, from "0" to the served "1.0", and leaves price 19 and no
        // stats in place.
        setting("sync_quotazioni", "$today 00:00:00")
        setting("sync_stat", "$today 00:00:00")
        setting("versione_minima_android", "0")
        home()
        TestSupport.idleUntil({ value("versione_minima_android") == "1.0" }, 20000)
        TestSupport.settleNetwork()
        assertEquals(19, db.playerDao().findById(1)!!.currentPrice)
        assertTrue(db.playerStatsDao().findByPlayer(1).isEmpty())

        // Stamps from long ago make the next home sync again, and the served price of 25 and 35
        // matches then land.
        setting("sync_quotazioni", "2000-01-01 00:00:00")
        setting("sync_stat", "2000-01-01 00:00:00")
        home()
        TestSupport.idleUntil({ value("sync_quotazioni").startsWith(today) && value("sync_stat").startsWith(today) }, 20000)
        assertEquals(25, db.playerDao().findById(1)!!.currentPrice)
        assertEquals(35, db.playerStatsDao().findByPlayer(1).first { it.season == "2025-26" }.matchesPlayed)
    }

    @Test
    fun storagePermissionDeniedClosesHomeAndGrantedGoesOn() {
        val denied = home(grant = false)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(denied).lastRequestedPermission.requestedPermissions[0])
        denied.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(denied.isFinishing)
        assertEquals("", value("versione_minima_android"))

        val granted = home(grant = false)
        granted.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        TestSupport.idleUntil({ db.playerDao().hasPlayers() }, 20000)
        assertFalse(granted.isFinishing)
    }
}
