/*
 * Tests the free-player, history and transfer screens on a fixed tall screen, so every row of
 * these short lists is attached and readable. setUp stores six players as a sync would.
 * league(type) stores a league in app.state with one participant owning a player and another who
 * bought and sold one. The screens are started without extras, so they read the league and
 * participant from app.state. The transfer tests either serve a hand-written JSON file through the
 * data server or point the API at a port nobody listens on.
 */
package com.telrivex.fantatracking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.activity.AcquistoActivity
import com.telrivex.fantatracking.activity.AstaActivity
import com.telrivex.fantatracking.activity.BaseActivity
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity
import com.telrivex.fantatracking.activity.StoricoActivity
import com.telrivex.fantatracking.activity.SvincolatiActivity
import com.telrivex.fantatracking.activity.TrasferimentiActivity
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.data.model.Transfer
import com.telrivex.fantatracking.stubserver.DataServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Free players (Svincolati), a participant's history (Storico) and the season's transfers (Trasferimenti). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp-xhdpi")
class ListsTest {
  /**
   * Getters, so each access reads the App instance set up after setUp's reset.
   */
  private val app get() = App.instance
  private val db get() = app.database
  /**
   * ROOT locale keeps parsing of the fixed purchase dates independent of the device locale.
   */
  private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
  /**
   * Set only by league(), so a test must call it before reading these.
   */
  private lateinit var owner: Participant
  private lateinit var seller: Participant

  @Before
  fun setUp() {
    TestSupport.resetSingletons()
    // players exist after a sync: stored as the sync stores them
    db.playerDao().updateAll(listOf(
      Player(1, "Bellini", "P", "Por", "Atalanta", 18, 19, true),
      Player(2, "Ferrara", "P", "Por", "Bologna", 14, 12, true),
      Player(3, "Greco", "P", "Por", "Torino", 9, 25, true),
      Player(4, "Colombo", "D", "Dc", "Torino", 12, 8, true),
      Player(5, "Rizzo", "D", "Ds;Dc", "Bologna", 10, 11, true),
      Player(6, "Conti", "A", "A;Pc", "Genoa", 30, 31, false)))
  }

  @After
  fun tearDown() {
    TestSupport.settleNetwork()
    System.clearProperty("fantatracking.data.file")
  }

  /** A league of [type] with two participants, as NuovaAstaActivity stores one; Ferrara owned, Greco bought and sold. */
  private fun league(type: Int) {
    // Type 0 gives the classic role toggles and 1 the Mantra ones, as the tests below check.
    db.fantaDao().insert(Fanta(name = "Lega $type", credits = 500, type = type))
    // getLatest reads the inserted row back so its generated id is known.
    app.state.league = db.fantaDao().getLatest()
    val id = app.state.league!!.id
    db.participantDao().insertAll(listOf(Participant(fantaId = id, name = "Anna", initialCredits = 500),
      Participant(fantaId = id, name = "Bruno", initialCredits = 500)))
    val (a, b) = db.participantDao().findByFanta(id)
    // The first participant found becomes the owner, the second the seller.
    owner = a; seller = b
    db.playerPurchaseDao().insert(PurchasedPlayer(participantId = a.participantId, playerId = 2, role = "P",
      mantraRoles = "Por", purchasePrice = 40, purchaseDate = time.parse("2026-08-20 10:00:00")!!))
    // The seller paid 20 and got 15 back, so 495 of 500 credits are left.
    db.playerPurchaseDao().insert(PurchasedPlayer(participantId = b.participantId, playerId = 3, role = "P",
      mantraRoles = "Por", purchasePrice = 20, purchaseDate = time.parse("2026-08-21 11:00:00")!!,
      sellPrice = 15, sellDate = time.parse("2026-09-02 12:00:00")!!))
  }

  // started as BaseActivity.goToSvincolati/goToStorico/goToTrasferimenti start them: no extras
  private fun <T : BaseActivity> start(type: Class<T>): T =
    Robolectric.buildActivity(type, Intent(app, type)).setup().get()

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun rows(list: RecyclerView, id: Int): List<String> =
    (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

  private fun free(activity: SvincolatiActivity) = rows(activity.findViewById(R.id.rvSvincolatiContainer), R.id.tvNomeGiocatore)

  private fun click(activity: SvincolatiActivity, id: Int): List<String> {
    // Idling lets the list redraw before its rows are read back.
    activity.findViewById<View>(id).performClick()
    idle()
    return free(activity)
  }

  @Test
  fun freePlayersOfTheLeagueOpenTheAuction() {
    league(0)
    val svincolati = start(SvincolatiActivity::class.java)
    // goalkeepers by name; Ferrara is owned in this league, Greco was sold and is free again
    assertEquals(listOf("Bellini", "Greco"), free(svincolati))
    val list = svincolati.findViewById<RecyclerView>(R.id.rvSvincolatiContainer)
    list.getChildAt(1).performClick()
    val asta = shadowOf(svincolati).nextStartedActivity
    assertEquals(AstaActivity::class.java.name, asta.component!!.className)
    assertEquals(listOf(3, "P", "nome", 1),
      listOf(asta.getIntExtra("idGiocatore", -1), asta.getStringExtra("ruolo"), asta.getStringExtra("orderBy"), asta.getIntExtra("position", -1)))
    assertTrue(svincolati.isFinishing)
  }

  @Test
  fun withAParticipantATapBuysAndTheStatisticsIconOpensTheStatistics() {
    league(0)
    app.state.participant = seller
    val svincolati = start(SvincolatiActivity::class.java)
    val bar = svincolati.supportActionBar!!.customView
    assertEquals("Bruno", bar.findViewById<TextView>(R.id.tvNomePartecipante).text.toString())
    assertEquals("495", bar.findViewById<TextView>(R.id.tvCreditiRimasti).text.toString())
    val row = svincolati.findViewById<RecyclerView>(R.id.rvSvincolatiContainer).getChildAt(0)
    row.findViewById<View>(R.id.ivStatisticheGiocatore).performClick()
    val stats = shadowOf(svincolati).nextStartedActivity
    assertEquals(StatisticheGiocatoreActivity::class.java.name, stats.component!!.className)
    assertEquals(1, stats.getIntExtra("idGiocatore", -1))
    row.performClick()
    val acquisto = shadowOf(svincolati).nextStartedActivity
    assertEquals(AcquistoActivity::class.java.name, acquisto.component!!.className)
    assertEquals(1, acquisto.getIntExtra("idGiocatore", -1))
  }

  @Test
  fun classicRoleTogglesAndSortKeys() {
    league(0)
    val svincolati = start(SvincolatiActivity::class.java)
    assertEquals(4, svincolati.findViewById<LinearLayout>(R.id.llSvincolatiRuoli).childCount)
    assertEquals(View.GONE, svincolati.findViewById<View>(R.id.llSvincolatiRuoliMantra).visibility)
    assertEquals(listOf("Greco", "Bellini"), click(svincolati, R.id.rbQuotazione))
    assertEquals(listOf("Bellini", "Greco"), click(svincolati, R.id.rbSquadra))
    assertEquals(listOf("Rizzo", "Colombo"), click(svincolati, R.id.toggleDifensore))
    // tapping the checked role again keeps it: one role is always selected
    assertEquals(listOf("Rizzo", "Colombo"), click(svincolati, R.id.toggleDifensore))
    assertEquals(listOf("Colombo", "Rizzo"), click(svincolati, R.id.rbNome))
    // the only forward is not active: the empty text shows
    click(svincolati, R.id.toggleAttaccante)
    assertEquals(View.GONE, svincolati.findViewById<View>(R.id.rvSvincolatiContainer).visibility)
    assertEquals(View.VISIBLE, svincolati.findViewById<View>(R.id.tvNoSvincolati).visibility)
  }

  @Test
  fun mantraRoleTogglesMatchAnyOfThePlayersRoles() {
    league(1)
    val svincolati = start(SvincolatiActivity::class.java)
    assertEquals(View.GONE, svincolati.findViewById<View>(R.id.llSvincolatiRuoli).visibility)
    val mantra = svincolati.findViewById<LinearLayout>(R.id.llSvincolatiRuoliMantra)
    assertEquals(11, (0 until mantra.childCount).sumOf { (mantra.getChildAt(it) as LinearLayout).childCount })
    assertEquals(listOf("Bellini", "Greco"), free(svincolati))
    assertEquals(listOf("Colombo", "Rizzo"), click(svincolati, R.id.toggleDifensoreCentraleMantra))
    assertEquals(listOf("Rizzo"), click(svincolati, R.id.toggleDifensoreSinistroMantra))
    // the row shows each Mantra role as a badge
    val badges = svincolati.findViewById<RecyclerView>(R.id.rvSvincolatiContainer).getChildAt(0)
      .findViewById<LinearLayout>(R.id.llRuoliMantraGiocatoreSvincolato)
    assertEquals(listOf("Ds", "Dc"), (0 until badges.childCount).map { (badges.getChildAt(it) as TextView).text.toString() })
  }

  @Test
  fun reopenedFromTheAuctionItKeepsRoleAndOrder() {
    league(1)
    // the extras AstaActivity.goToSvincolati hands back
    val intent = Intent(app, SvincolatiActivity::class.java).putExtra("ruolo", "Dc")
      .putExtra("orderBy", "quotazione_attuale").putExtra("position", 1)
    val svincolati = Robolectric.buildActivity(SvincolatiActivity::class.java, intent).setup().get()
    assertTrue(svincolati.findViewById<ToggleButton>(R.id.toggleDifensoreCentraleMantra).isChecked)
    assertTrue(svincolati.findViewById<RadioButton>(R.id.rbQuotazione).isChecked)
    assertEquals(listOf("Rizzo", "Colombo"), free(svincolati))
  }

  @Test
  fun historyListsPurchasesAndSalesNewestFirst() {
    league(0)
    db.playerPurchaseDao().insert(PurchasedPlayer(participantId = seller.participantId, playerId = 1, role = "P",
      purchasePrice = 7, purchaseDate = time.parse("2026-08-25 09:30:00")!!))
    app.state.participant = seller
    val storico = start(StoricoActivity::class.java)
    val list = storico.findViewById<RecyclerView>(R.id.rvStoricoContainer)
    // Greco sold, Bellini bought, Greco bought
    assertEquals(listOf("Greco", "Bellini", "Greco"), rows(list, R.id.tvNomeGiocatore))
    assertEquals(listOf("15", "7", "20"), rows(list, R.id.tvStoricoCredito))
    val dates = rows(list, R.id.tvStoricoData)
    listOf("12:00:00", "09:30:00", "11:00:00").forEachIndexed { i, t -> assertTrue(dates[i], dates[i].endsWith(t)) }
    assertEquals("488", storico.supportActionBar!!.customView.findViewById<TextView>(R.id.tvCreditiRimasti).text.toString())

    // a participant with nothing bought: the empty text
    db.participantDao().insertAll(listOf(Participant(fantaId = seller.fantaId, name = "Carla", initialCredits = 500)))
    // last() picks the participant just inserted, who owns nothing.
    app.state.participant = db.participantDao().findByFanta(seller.fantaId).last()
    val empty = start(StoricoActivity::class.java)
    assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tvNoStorico).visibility)
  }

  /** The season the code asks for now: January to June belong to the season begun the year before. */
  private fun season(): Pair<String, Boolean> {
    // Example: March 2027 gives month 3, so the start is 2026, the season is "2026-27" and the
    // flag is true. October 2026 gives the same season with false. June still belongs to the old
    // season but gives false.
    val now = Calendar.getInstance()
    val month = now[Calendar.MONTH] + 1
    val start = if (month <= 6) now[Calendar.YEAR] - 1 else now[Calendar.YEAR]
    return "$start-${(start + 1) % 100}" to (month <= 5)
  }

  /** The API points at a port where the data server no longer listens. */
  private fun offline() {
    System.setProperty("fantatracking.api.url", DataServer.start(0))
    DataServer.stop()
  }

  private fun transfer(id: Int, name: String, from: String, to: String, season: String, repair: Boolean) =
    Transfer(transferId = id, player = name, fromTeam = from, toTeam = to, type = "Prestito", season = season, isRepairMarket = repair)

  private fun shownTransfers(activity: TrasferimentiActivity) =
    rows(activity.findViewById(R.id.rvTrasferimentiContainer), R.id.tvNomeGiocatoreTrasferimento)

  @Test
  fun transfersOfTheSeasonAreFetchedStoredAndShown() {
    val (season, repair) = season()
    // From "2026-27" this builds "2025-26": the start year minus one, then the old start's last
    // two digits.
    val previous = "${season.substring(0, 4).toInt() - 1}-${season.substring(2, 4)}"
    // Rows 1 and 2 match this season and market, row 3 is the other market of the same season, and
    // row 4 is the season before.
    val rows = listOf(transfer(1, "SIMONE RIZZO", "GENOA", "BOLOGNA", season, repair),
      transfer(2, "LORENZO SALA", "PORTO", "BOLOGNA", season, repair),
      transfer(3, "STEFANO CONTI", "GENOA", "LILLE", season, !repair),
      transfer(4, "DAVIDE MARINO", "BOLOGNA", "GENOA", previous, repair))
    val file = File.createTempFile("transfers", ".json")
    file.deleteOnExit()
    // Written by hand with the server's field names; the change stamp is the same for all rows.
    file.writeText("{\"transfers\": [" + rows.joinToString(",") {
      "{\"id_trasferimento\": ${it.transferId}, \"giocatore\": \"${it.player}\", \"squadra_da\": \"${it.fromTeam}\", " +
        "\"squadra_a\": \"${it.toTeam}\", \"tipo\": \"${it.type}\", \"stagione\": \"${it.season}\", " +
        "\"mercato_riparazione\": ${it.isRepairMarket}, \"changed\": \"2026-01-01 00:00:00\"}" } + "]}")
    System.setProperty("fantatracking.data.file", file.path)
    TestSupport.startServer()
    // A stored row of the same season, to show the fetch replaces it.
    db.transferDao().updateAll(listOf(transfer(9, "OLD ROW", "ROMA", "LAZIO", season, repair)))

    val activity = start(TrasferimentiActivity::class.java)
    TestSupport.idleUntil({ shownTransfers(activity).size == 2 }, 20000)
    // the stored list is the server's answer for the season, old rows gone; the market of this half-year shows
    assertEquals(listOf(1, 2, 3), (db.transferDao().findBySeasonAndRepairMarket(season, repair) +
      db.transferDao().findBySeasonAndRepairMarket(season, !repair)).map { it.transferId }.sorted())
    // Names show with only the first letter capitalised, sorted by name, and only this half-year's
    // market is listed.
    assertEquals(listOf("Lorenzo sala", "Simone rizzo"), shownTransfers(activity))
    val first = activity.findViewById<RecyclerView>(R.id.rvTrasferimentiContainer).getChildAt(0)
    assertEquals(listOf("Porto", "Bologna", "Prestito"), listOf(R.id.tvSquadraDaTrasferimento, R.id.tvSquadraATrasferimento,
      R.id.tvTipoTrasferimento).map { first.findViewById<TextView>(it).text.toString() })
  }

  @Test
  fun offlineTheStoredTransfersOfThisSeasonAndMarketShow() {
    val (season, repair) = season()
    offline()
    db.transferDao().updateAll(listOf(transfer(1, "SIMONE RIZZO", "GENOA", "BOLOGNA", season, repair),
      transfer(2, "STEFANO CONTI", "GENOA", "LILLE", season, !repair),
      transfer(3, "DAVIDE MARINO", "BOLOGNA", "GENOA", "2019-20", repair)))
    val activity = start(TrasferimentiActivity::class.java)
    TestSupport.idleUntil({ shownTransfers(activity).isNotEmpty() }, 20000)
    assertEquals(listOf("Simone rizzo"), shownTransfers(activity))

    // nothing stored for this season and market: the empty text
    db.transferDao().clear()
    val empty = start(TrasferimentiActivity::class.java)
    TestSupport.idleUntil({ empty.findViewById<View>(R.id.tvNoTrasferimenti).visibility == View.VISIBLE }, 20000)
  }
}
