/*
 * Builds a league through NuovaAstaActivity, seeds one player per role, then opens the league,
 * participant and player statistics screens and reads their MPAndroidChart charts, tables and help
 * dialogs. The league and participant screens stay behind a gate dialog, so demoThroughTheGate
 * presses its alternative button and every expected figure comes from that demo's purchases. The
 * player screen fetches matchday votes from DataServer, stores them with a sync marker keyed by
 * player and season, and charts one statistic per radio button. texts, rows, logos and values
 * flatten views and data sets into plain lists; tearDown stops the server and clears the
 * properties that redirect it.
 */
package com.telrivex.fantatracking

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.LineDataSet
import com.telrivex.fantatracking.activity.NuovaAstaActivity
import com.telrivex.fantatracking.activity.StatisticheGeneraliActivity
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity
import com.telrivex.fantatracking.activity.StatistichePartecipanteActivity
import com.telrivex.fantatracking.data.model.MatchVote
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.stubserver.DataServer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The league, player and participant statistics. No gate can open here (no key in R.string.base64PublicKey,
 * no rewarded ad), so the league and participant screens show their data through the gate dialog's demo, and the
 * player screen's season chart and note run through the views the screen wires up behind its dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StatisticsTest {
  /**
   * A getter, so every access reads App.instance afresh instead of keeping one captured before a
   * reset.
   */
  private val app get() = App.instance
  
  @Before
  fun setUp() = TestSupport.resetSingletons()

  @After
  fun tearDown() {
    TestSupport.settleNetwork()
    DataServer.stop()
    System.clearProperty("fantatracking.api.url")
    System.clearProperty("fantatracking.data.file")
  }

  /** A league made through NuovaAstaActivity (8 participants), and one synced player per role: the demo then buys
   *  1 goalkeeper, 3 defenders, 4 midfielders and 2 forwards, each at 1 credit, as the league has 20. */
  private fun league(mantra: Boolean = false, players: Boolean = true) {
    // The form's default participant count gives the 8 participants the demo expectations rely on.
    val nuova = Robolectric.buildActivity(NuovaAstaActivity::class.java).setup().get()
    nuova.findViewById<EditText>(R.id.nome_fanta).setText("Lega")
    nuova.findViewById<EditText>(R.id.crediti_iniziali).setText("20")
    if (mantra) nuova.findViewById<View>(R.id.tbMantraNuovaAsta).performClick()
    nuova.findViewById<View>(R.id.inizia_fanta).performClick()
    // Clubs are Atalanta, Bologna for two players and Como; Mantra roles are semicolon lists, so
    // player 2 counts as both Ds and Dc and player 3 as both M and C.
    if (players) app.database.playerDao().updateAll(listOf(
      Player(1, "Primo", "P", "Por", "Atalanta", 10, 12, true),
      Player(2, "Secondo", "D", "Ds;Dc", "Bologna", 10, 8, true),
      Player(3, "Terzo", "C", "M;C", "Bologna", 10, 10, true),
      Player(4, "Quarto", "A", "Pc", "Como", 10, 15, true)))
  }

  /**
   * Throws if no league is selected; league() leaves the new one in the session.
   */
  private fun participants() = app.database.participantDao().findByFanta(app.state.league!!.id)

  /**
   * Only shown views contribute, collected depth-first, so hidden placeholder texts are ignored.
   */
  private fun texts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
  }

  /**
   * One list of texts per direct child, so each table row compares as a list of cells.
   */
  private fun rows(table: ViewGroup) = (0 until table.childCount).map { texts(table.getChildAt(it)) }

  /** The club names of the logos shown in a table's header row. */
  private fun logos(v: View): List<String> = when {
    !v.isShown -> emptyList()
    // Logos without a content description are skipped.
    v is ImageView -> listOfNotNull(v.contentDescription?.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { logos(v.getChildAt(it)) }
    else -> emptyList()
  }

  /**
   * The y values of a data set in entry order.
   */
  private fun values(set: DataSet<*>) = (0 until set.entryCount).map { set.getEntryForIndex(it).y }

  /** The gate dialog is up (no purchase passes the signature check); its demo button starts the demo. */
  private fun demoThroughTheGate(activity: FragmentActivity) {
    // The latest dialog is expected to be the gate, since each screen shows it on opening.
    val gate = ShadowDialog.getLatestDialog()
    assertTrue(gate.isShowing)
    assertEquals(activity.getString(R.string.show_demo), gate.findViewById<TextView>(R.id.bAlternative).text.toString())
    gate.findViewById<View>(R.id.bAlternative).performClick()
    // Runs what the demo button posted before checking that the gate has closed.
    ShadowLooper.idleMainLooper()
    assertFalse(gate.isShowing)
  }

  private fun help(activity: FragmentActivity, icon: Int, tag: String): String {
    activity.findViewById<View>(icon).performClick()
    ShadowLooper.idleMainLooper()
    val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    // The dialog is dismissed after reading, so the next help lookup by tag does not find a stale
    // fragment.
    return dialog.requireDialog().findViewById<TextView>(R.id.tvMessageInfo).text.toString().also { dialog.dismiss() }
  }

  @Test
  fun leagueStatisticsShowTheDemoFromTheGateWithSpendingPerRoleAndPurchasesPerClub() {
    league()
    // even a listed, acknowledged store purchase leaves the gate closed
    BillingClient.setPurchasesForTest(listOf(Purchase(
      """{"productId":"semestral_subscription","purchaseToken":"t","purchaseTime":${System.currentTimeMillis()},"acknowledged":true}""", "c2ln")))
    val controller = Robolectric.buildActivity(StatisticheGeneraliActivity::class.java).setup()
    val screen = controller.get()
    val chart = screen.findViewById<BarChart>(R.id.bcGenerale)
    // Nothing is drawn before the gate is passed.
    assertNull(chart.data)
    demoThroughTheGate(screen)
    TestSupport.idleUntil({ chart.data != null && chart.isShown }, 10000)

    val names = participants().map { it.name }
    assertEquals(listOf("Portieri", "Difensori", "Centrocampisti", "Attaccanti"), chart.data.dataSets.map { it.label })
    // Every one of the 8 participants spends 1, 3, 4 and 2 credits on the four roles, one credit
    // per player bought.
    assertEquals(listOf(1f, 3f, 4f, 2f).map { v -> List(8) { v } }, chart.data.dataSets.map { values(it) })
    assertEquals(names, (0 until 8).map { chart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) })
    // 20 credits plus 10% gives 22.
    assertEquals(22f, chart.axisLeft.axisMaximum) // league credits + 10%
    val table = screen.findViewById<LinearLayout>(R.id.llSquadreStatsBody)
    // per club P, D, C, A and total, clubs in name order
    val row = listOf("1", "0", "0", "0", "1", "0", "3", "4", "0", "7", "0", "0", "0", "2", "2")
    assertEquals(listOf("Atalanta", "Bologna", "Como"), logos(table.getChildAt(0)))
    // The header row is dropped; each of the 8 participant rows repeats the same counts.
    assertEquals(List(8) { row }, rows(table).drop(1))
    assertEquals(names, texts(screen.findViewById(R.id.llSquadrePartecipantiStats)))

    assertEquals(screen.getString(R.string.help_crediti_generale), help(screen, R.id.ivHelpCreditiGen, "help_crediti_generale"))
    assertEquals(screen.getString(R.string.help_squadre_generale),
      help(screen, R.id.ivHelpAcquistiSquadraGen, "help_squadre_generale"))
    // back on the screen: the chart is drawn again, the table is not built twice
    val drawn = chart.data
    controller.pause().resume()
    // A resume sets a new data object on the chart, hence the identity check against the previous
    // one.
    TestSupport.idleUntil({ chart.data !== drawn && chart.isShown }, 10000)
    // Nine children are the header plus 8 rows, so a resume did not append the rows again.
    assertEquals(9, table.childCount)
    assertEquals(9, screen.findViewById<LinearLayout>(R.id.llSquadrePartecipantiStats).childCount) // a spacer + 8 names
  }

  @Test
  fun participantStatisticsShowCreditsPieRolesAndClubsOfTheDemo() {
    league()
    val owner = participants()[1]
    // A real purchase at 7 credits: the bar shows 20 - 7 = 13, while the demo below ignores it.
    app.database.playerPurchaseDao().insert(PurchasedPlayer(participantId = owner.participantId, playerId = 2, role = "D", purchasePrice = 7))
    app.state.participant = owner // as DettaglioPartecipanteActivity leaves it
    val controller = Robolectric.buildActivity(StatistichePartecipanteActivity::class.java).setup()
    val screen = controller.get()
    // the bar shows the participant's real credits, the statistics wait behind the gate
    assertEquals(listOf(owner.name, "13"), texts(screen.supportActionBar!!.customView))
    // The club table stays empty until the gate is passed.
    assertEquals(0, screen.findViewById<LinearLayout>(R.id.llPartecipanteSquadreStats).childCount)
    demoThroughTheGate(screen)

    val pie = screen.findViewById<PieChart>(R.id.pcPartecipanteCrediti).data.dataSet
    assertEquals(listOf("Portieri", "Difensori", "Centrocampisti", "Attaccanti", "Crediti rimasti"),
      (0 until pie.entryCount).map { pie.getEntryForIndex(it).label })
    // The demo spends 1 + 3 + 4 + 2 = 10 of 20 credits, leaving 10.
    assertEquals(listOf(1f, 3f, 4f, 2f, 10f), values(pie))
    val roles = screen.findViewById<BarChart>(R.id.bcPartecipanteRuoli)
    assertEquals(listOf(1f, 3f, 4f, 2f), values(roles.data.getSet(0)))
    assertEquals(9f, roles.axisLeft.axisMaximum)
    assertFalse(screen.findViewById<View>(R.id.tvPartecipanteRuoliMantraLegenda).isShown)
    val table = screen.findViewById<LinearLayout>(R.id.llPartecipanteSquadreStats)
    assertEquals(listOf("Atalanta", "Bologna", "Como"), logos(table.getChildAt(0)))
    // One row per classic role, with counts under Atalanta, Bologna and Como.
    assertEquals(listOf(listOf("P", "1", "0", "0"), listOf("D", "0", "3", "0"), listOf("C", "0", "4", "0"),
      listOf("A", "0", "0", "2")), rows(table).drop(1))

    assertEquals(screen.getString(R.string.help_crediti_partecipante),
      help(screen, R.id.ivHelpCreditiPartecipante, "help_crediti_partecipante"))
    assertEquals(screen.getString(R.string.help_ruoli_partecipante),
      help(screen, R.id.ivHelpAcquistiRuoloPartecipante, "help_ruoli_partecipante"))
    assertEquals(screen.getString(R.string.help_squadre_partecipante),
      help(screen, R.id.ivHelpAcquistiSquadraPartecipante, "help_squadre_partecipante"))
    controller.pause().resume()
    // Header plus four role rows, unchanged after the resume.
    assertEquals(5, table.childCount)
    // a help message still open when the screen is recreated comes back with its text
    screen.findViewById<View>(R.id.ivHelpCreditiPartecipante).performClick()
    ShadowLooper.idleMainLooper()
    // The help dialog was left open, so recreate must restore it with the same message.
    controller.recreate()
    val restored = controller.get().supportFragmentManager.findFragmentByTag("help_crediti_partecipante") as DialogFragment
    assertEquals(screen.getString(R.string.help_crediti_partecipante),
      restored.requireDialog().findViewById<TextView>(R.id.tvMessageInfo).text.toString())
  }

  @Test
  fun mantraParticipantCountsEachPlayerByEveryMantraRoleInTheChartAndTheClubTable() {
    league(mantra = true)
    app.state.participant = participants()[0]
    val screen = Robolectric.buildActivity(StatistichePartecipanteActivity::class.java).setup().get()
    demoThroughTheGate(screen)

    // The credits card is hidden for Mantra.
    assertFalse(screen.findViewById<View>(R.id.cvPartecipanteCrediti).isShown)
    // Por, Ds, Dc, Dd, C, M, E, W, T, Pc, A
    assertEquals(listOf(1f, 3f, 3f, 0f, 4f, 4f, 0f, 0f, 0f, 2f, 0f),
      values(screen.findViewById<BarChart>(R.id.bcPartecipanteRuoli).data.getSet(0)))
    assertTrue(screen.findViewById<View>(R.id.tvPartecipanteRuoliMantraLegenda).isShown)
    assertEquals(listOf(listOf("Por", "1", "0", "0"), listOf("Ds", "0", "3", "0"), listOf("Dc", "0", "3", "0"),
      listOf("Dd", "0", "0", "0"), listOf("C", "0", "4", "0"), listOf("M", "0", "4", "0"), listOf("E", "0", "0", "0"),
      listOf("W", "0", "0", "0"), listOf("T", "0", "0", "0"), listOf("Pc", "0", "0", "2"), listOf("A", "0", "0", "0")),
      rows(screen.findViewById(R.id.llPartecipanteSquadreStats)).drop(1))
    // The Mantra role help uses its own text under the same fragment tag.
    assertEquals(screen.getString(R.string.help_ruoli_mantra_partecipante),
      help(screen, R.id.ivHelpAcquistiRuoloPartecipante, "help_ruoli_partecipante"))
  }

  @Test
  fun withoutSyncedPlayersTheDemoShowsTheEmptyTexts() {
    // With no players stored, the demo has nothing to buy.
    league(players = false)
    app.state.participant = participants()[0]
    val general = Robolectric.buildActivity(StatisticheGeneraliActivity::class.java).setup().get()
    demoThroughTheGate(general)
    // the table is counted on a worker thread, which then posts the empty text (hidden until then)
    TestSupport.idleUntil({ general.findViewById<View>(R.id.tvNoSquadreStats).isShown }, 10000)
    // No purchases leave the league chart without data and the club table hidden.
    assertNull(general.findViewById<BarChart>(R.id.bcGenerale).data)
    assertFalse(general.findViewById<View>(R.id.llSquadreStats).isShown)
    val screen = Robolectric.buildActivity(StatistichePartecipanteActivity::class.java).setup().get()
    demoThroughTheGate(screen)
    // The participant screen also shows its empty club text.
    assertTrue(screen.findViewById<View>(R.id.tvNoPartecipanteSquadreStats).isShown)
  }

  // ---- StatisticheGiocatoreActivity: opened as the free-players list opens it

  private fun openPlayer(id: Int): StatisticheGiocatoreActivity = Robolectric.buildActivity(StatisticheGiocatoreActivity::class.java,
    Intent(app, StatisticheGiocatoreActivity::class.java).putExtra("idGiocatore", id)).setup().get()

  /**
   * The first data set of the season chart, or null while the chart has no data.
   */
  private fun chart(screen: StatisticheGiocatoreActivity) =
    screen.findViewById<LineChart>(R.id.lcSeasonChart).data?.dataSets?.get(0) as LineDataSet?

  private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(Date())

  @Test
  fun playerStatisticsStayBehindTheFreeUsageGate() {
    league()
    TestSupport.startServer()
    // The player screen's gate offers show_ads as its alternative instead of a demo.
    val screen = openPlayer(4)
    val gate = ShadowDialog.getLatestDialog()
    assertTrue(gate.isShowing)
    assertEquals(screen.getString(R.string.show_ads), gate.findViewById<TextView>(R.id.bAlternative).text.toString())
    ShadowLooper.idleMainLooper()
    // no header, no seasons, no chart and no matchday request behind it
    assertTrue(screen.findViewById<View>(R.id.llNoStats).isShown)
    assertEquals("", screen.findViewById<TextView>(R.id.tvNomeGiocatoreStats).text.toString())
    assertNull(chart(screen))
    // No sync marker exists: its key is the player id and the season joined by "_".
    assertNull(app.database.lastUpdateDao().findById("4_" + screen.findViewById<Spinner>(R.id.sStagioneStatistiche).selectedItem))
  }

  @Test
  fun matchdayVotesAreSyncedOnceADayPerPlayerAndSeasonAndChartedPerStatistic() {
    league()
    app.database.playerDao().updateAll(listOf(Player(16, "Sedici", "A", "Pc", "Como", 10, 15, true)))
    val screen = openPlayer(16)
    val season = screen.findViewById<Spinner>(R.id.sStagioneStatistiche).selectedItem as String
    // the shipped votes of player 16 for 2026-27, served for the season the screen opens on
    val data = JSONObject(File(DataServer.DATA_FILE).readText())
    val votes = data.getJSONArray("votes")
    // Votes of the shipped season are relabelled with the season the screen opens on, so the
    // server serves them for that season.
    for (i in 0 until votes.length()) votes.getJSONObject(i).run { if (getString("stagione") == "2026-27") put("stagione", season) }
    // The property points the server at the rewritten file, which is deleted when the JVM exits.
    System.setProperty("fantatracking.data.file", File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }.path)
    TestSupport.startServer()

    screen.findViewById<View>(R.id.rbVotoBase).performClick()
    TestSupport.idleUntil({ chart(screen) != null }, 20000)
    assertEquals("Voto base", chart(screen)!!.label)
    // One value per matchday, 38 in all: four votes, then zeros for matchdays without a record.
    assertEquals(listOf(7f, 5.5f, 6.5f, 6f) + List(34) { 0f }, values(chart(screen)!!))
    // The vote chart's axis tops out at 10.
    assertEquals(10f, screen.findViewById<LineChart>(R.id.lcSeasonChart).axisLeft.axisMaximum)
    // The four fetched votes were stored.
    assertEquals(4, app.database.recordDao().findByPlayerAndSeason(16, season).size)
    // The sync marker starts with today's date in yyyy-MM-dd form.
    assertEquals(today(), app.database.lastUpdateDao().findById("16_$season")!!.lastSync.substring(0, 10))

    // synced today: another statistic is drawn from the stored votes, with no request (the server is gone)
    DataServer.stop()
    screen.findViewById<View>(R.id.rbGolFatti).performClick()
    assertEquals("Gol fatti", chart(screen)!!.label) // set on the UI thread, not under the chart's drawing
    assertEquals(listOf(1f, 0f, 2f) + List(35) { 0f }, values(chart(screen)!!)) // goals + penalties scored
    assertEquals(4f, screen.findViewById<LineChart>(R.id.lcSeasonChart).axisLeft.axisMaximum)
  }

  @Test
  fun offlineTheChartIsDrawnFromTheStoredVotesWithTheConnectionSnackbar() {
    league()
    app.database.playerDao().updateAll(listOf(Player(16, "Sedici", "A", "Pc", "Como", 10, 15, true)))
    val screen = openPlayer(16)
    val season = screen.findViewById<Spinner>(R.id.sStagioneStatistiche).selectedItem as String
    // A stored vote for matchday 5 with 2 assists appears at index 4 of the chart.
    app.database.recordDao().updateAll(listOf(MatchVote(idGiornata = 7, idGiocatore = 16, giornata = 5, stagione = season, assist = 2)))
    // Marks the default network inactive, so the screen treats itself as offline.
    shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setDefaultNetworkActive(false)

    screen.findViewById<View>(R.id.rbAssist).performClick()
    TestSupport.idleUntil({ chart(screen) != null }, 10000)
    assertEquals(listOf(0f, 0f, 0f, 0f, 2f) + List(33) { 0f }, values(chart(screen)!!))
    assertTrue(texts(screen.window.decorView).contains(screen.getString(R.string.season_stats_connection_error)))
    // The sync marker keeps its earlier value instead of today, so an offline attempt does not
    // count as a sync.
    assertEquals("2000-01-01 00:00:00", app.database.lastUpdateDao().findById("16_$season")!!.lastSync)
  }

  @Test
  fun personalNoteOfThePlayerIsSavedChangedAndDeleted() {
    league()
    val controller = Robolectric.buildActivity(StatisticheGiocatoreActivity::class.java,
      Intent(app, StatisticheGiocatoreActivity::class.java).putExtra("idGiocatore", 3)).setup()
    var screen = controller.get()
    // Reads screen on every call, so the icon is found on the new activity after a recreate.
    val icon = { screen.supportActionBar!!.customView.findViewById<View>(R.id.ivNote) }
    // Opens the note dialog, recreates if asked, types text unless null, then presses button and
    // idles.
    fun note(text: String?, button: Int, recreate: Boolean = false) {
      icon().performClick()
      ShadowLooper.idleMainLooper()
      // a note dialog still open when the screen is recreated comes back for the same player and note
      if (recreate) screen = controller.recreate().get()
      val dialog = (screen.supportFragmentManager.findFragmentByTag("note_giocatore") as DialogFragment).requireDialog()
      text?.let { dialog.findViewById<EditText>(R.id.etNoteGiocatore).setText(it) }
      dialog.findViewById<View>(button).performClick()
      ShadowLooper.idleMainLooper()
    }
    val leagueId = app.state.league!!.id
    // The note icon has no background while the player has no note, and gets one once a note is
    // saved.
    assertNull(icon().background)
    note("Titolare", R.id.bSalvaNoteGiocatore)
    assertEquals(listOf("Titolare"), app.database.personalNoteDao().findByFanta(leagueId).map { it.note })
    assertNotNull(icon().background)

    note("Riserva", R.id.bSalvaNoteGiocatore, recreate = true)
    val stored = app.database.personalNoteDao().findByFanta(leagueId)
    // Saving again replaces the note: one row for player 3, holding the new text.
    assertEquals(listOf(3 to "Riserva"), stored.map { it.playerId to it.note })
    // The session's note list mirrors the database.
    assertEquals(stored, app.state.personalNotes)

    // Delete needs no text; it removes the note from both the database and the session.
    note(null, R.id.bDeleteNoteGiocatore)
    assertTrue(app.database.personalNoteDao().findByFanta(leagueId).isEmpty())
    assertTrue(app.state.personalNotes.isEmpty())
    assertNull(icon().background)
  }
}
