/*
 * Drives the auction and purchase screens under Robolectric against the app's real database and
 * the session state in App.instance.state. Every test starts from reset singletons and a league
 * created by clicking through NuovaAstaActivity with 500 credits, then seeds two players of role
 * P, Rossi and Bianchi. Tests fill the purchase form and save it through save(), which also idles
 * the main looper. They then read the stored rows back through the DAOs and check which activity
 * was started next. Other helpers pick a player from the autocomplete drop-down, press buttons in
 * the role-limit dialog and move the looper clock in 100 ms steps.
 */
package com.telrivex.fantatracking

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.activity.AcquistoActivity
import com.telrivex.fantatracking.activity.AstaActivity
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity
import com.telrivex.fantatracking.activity.NuovaAstaActivity
import com.telrivex.fantatracking.activity.SettingsActivity
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity
import com.telrivex.fantatracking.activity.SvincolatiActivity
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow

/** Auction (AstaActivity) and direct purchase/edit (AcquistoActivity) through the purchase form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AuctionTest {
  private val app get() = App.instance
  /**
   * Rossi and Bianchi share role P, so the role-limit test can fill the goalkeeper slot with one
   * and go past it with the other.
   */
  private val rossi = Player(10, "Rossi", "P", "Por", "Inter", 20, 22, true)
  private val bianchi = Player(11, "Bianchi", "P", "Por", "Milan", 10, 12, true)

  @Before
  fun setUp() {
    TestSupport.resetSingletons()
    // a league made through the app: NuovaAstaActivity with its preselected 8 participants
    val nuova = Robolectric.buildActivity(NuovaAstaActivity::class.java).setup().get()
    nuova.findViewById<EditText>(R.id.nome_fanta).setText("Lega")
    nuova.findViewById<EditText>(R.id.crediti_iniziali).setText("500")
    nuova.findViewById<View>(R.id.inizia_fanta).performClick()
    // players exist after a sync: stored as the sync stores them
    app.database.playerDao().updateAll(listOf(rossi, bianchi))
  }

  /**
   * The !! fails at once if setUp left no league in the session; the tests use indices 0 to 3 as
   * distinct buyers.
   */
  private fun participants() = app.database.participantDao().findByFanta(app.state.league!!.id)

  /**
   * Blank text is passed on unchanged, so a test can check that saving with no price stores
   * nothing. The idle lets work posted by the click finish before assertions.
   */
  private fun save(activity: FragmentActivity, price: String) {
    activity.findViewById<EditText>(R.id.etQuotazioneAcquisto).setText(price)
    activity.findViewById<View>(R.id.bSalvaAcquisto).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun playerBoughtAtAuctionIsStoredWithTheCreditsLeft() {
    // opened from the free-players list as SvincolatiActivity.openAsta does
    val intent = Intent(app, AstaActivity::class.java).putExtra("idGiocatore", rossi.id)
      .putExtra("ruolo", "P").putExtra("orderBy", "nome").putExtra("position", 0)
    val asta = Robolectric.buildActivity(AstaActivity::class.java, intent).setup().get()
    // the free-usage/subscription gate is shown: the stand-ins answer unpaid and give no reward
    val gate = ShadowDialog.getLatestDialog()
    assertTrue(gate.isShowing && gate.findViewById<View>(R.id.bPurchase) != null)
    // This test stores no durata_asta, and the timer shows 01:00.
    assertEquals("01:00", asta.findViewById<TextView>(R.id.tvTimer).text.toString())
    assertEquals("Rossi", asta.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto).text.toString())
    // the statistics button opens the chosen player's statistics
    asta.supportActionBar!!.customView.findViewById<View>(R.id.ivStatistiche).performClick()
    val stats = shadowOf(asta).nextStartedActivity
    assertEquals(StatisticheGiocatoreActivity::class.java.name, stats.component!!.className)
    assertEquals(rossi.id, stats.getIntExtra("idGiocatore", -1))

    // The spinner is expected to list participants in findByFanta order, so position 2 is this
    // buyer.
    val buyer = participants()[2]
    asta.findViewById<Spinner>(R.id.spPartecipanteAcquisto).setSelection(2)
    save(asta, "") // no price: nothing is stored and the screen stays
    assertEquals(0, app.database.playerPurchaseDao().findByParticipant(buyer.participantId).size)
    assertFalse(asta.isFinishing)
    save(asta, "35")

    val bought = app.database.playerPurchaseDao().findOwnedByParticipant(buyer.participantId).single()
    assertEquals(listOf(rossi.id, 35, "P"), listOf(bought.playerId, bought.purchasePrice, bought.role))
    val stored = app.database.participantDao().findById(buyer.participantId)!!
    // Remaining credits come from the participant's purchase rows, not from a stored field: 500 -
    // 35 = 465.
    assertEquals(465, stored.computeRemainingCredits(app.database.playerPurchaseDao().findByParticipant(buyer.participantId)))
    // back to the free-players list it came from, at its role, order and position
    val back = shadowOf(asta).nextStartedActivity
    assertEquals(SvincolatiActivity::class.java.name, back.component!!.className)
    assertEquals(0, back.getIntExtra("position", -1))
    assertTrue(asta.isFinishing)
  }

  @Test
  fun editOfAPurchaseUpdatesTheSameRow() {
    val owner = participants()[0]
    val other = participants()[1]
    // insert returns the new row id as a Long, and it is passed as idAcquisto so the form opens
    // that purchase.
    val id = app.database.playerPurchaseDao().insert(
      PurchasedPlayer(participantId = owner.participantId, playerId = bianchi.id, role = "P", purchasePrice = 40)).toInt()
    // opened as DettaglioPartecipanteActivity opens a purchase of its participant
    app.state.participant = owner
    val acquisto = Robolectric.buildActivity(AcquistoActivity::class.java,
      Intent(app, AcquistoActivity::class.java).putExtra("idAcquisto", id)).setup().get()
    // The owner's credits count the purchase being edited: 500 - 40 = 460.
    assertEquals("460", acquisto.supportActionBar!!.customView.findViewById<TextView>(R.id.tvCreditiRimasti).text.toString())
    assertEquals("Bianchi", acquisto.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto).text.toString())
    assertEquals("40", acquisto.findViewById<EditText>(R.id.etQuotazioneAcquisto).text.toString())
    assertEquals(owner, acquisto.findViewById<Spinner>(R.id.spPartecipanteAcquisto).selectedItem)
    assertEquals(listOf("Bianchi", "Rossi"), offered(acquisto)) // the edited purchase's player stays offered

    // Moving the purchase to participant 1 must rewrite the same row, so the owner ends with no
    // purchases and no copy is made.
    acquisto.findViewById<Spinner>(R.id.spPartecipanteAcquisto).setSelection(1)
    save(acquisto, "55")

    val edited = app.database.playerPurchaseDao().findById(id)!!
    assertEquals(listOf(other.participantId, bianchi.id, 55), listOf(edited.participantId, edited.playerId, edited.purchasePrice))
    assertEquals(0, app.database.playerPurchaseDao().findByParticipant(owner.participantId).size)
    assertEquals(DettaglioPartecipanteActivity::class.java.name, shadowOf(acquisto).nextStartedActivity.component!!.className)
  }

  @Test
  fun purchaseFormComesBackAfterTheProcessWasKilled() {
    val buyer = participants()[1]
    app.state.participant = buyer
    val saved = Bundle()
    // Only the saved Bundle of the first activity is kept. The session is then cleared, so the
    // second activity can show the buyer only by restoring it from that Bundle.
    Robolectric.buildActivity(AcquistoActivity::class.java, Intent(app, AcquistoActivity::class.java)).setup().saveInstanceState(saved)
    // a new process starts with an empty session
    app.state.participant = null
    app.state.league = null
    val acquisto = Robolectric.buildActivity(AcquistoActivity::class.java, Intent(app, AcquistoActivity::class.java)).setup(saved).get()
    assertEquals(buyer.name, acquisto.supportActionBar!!.customView.findViewById<TextView>(R.id.tvNomePartecipante).text.toString())
    assertEquals(buyer, acquisto.findViewById<Spinner>(R.id.spPartecipanteAcquisto).selectedItem)
  }

  /**
   * Sorting the offered names makes the check independent of adapter order.
   */
  private fun offered(activity: FragmentActivity) =
    activity.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto).adapter.let { a -> (0 until a.count).map { (a.getItem(it) as Player).name }.sorted() }

  /** Types part of a name in the player field and picks the first suggestion. */
  private fun pick(activity: FragmentActivity, typed: String) {
    val field = activity.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto)
    field.requestFocus()
    field.setText(typed)
    // Waits up to 5000 ms for the filter to narrow the adapter to exactly one match, so item 0
    // below is that player.
    TestSupport.idleUntil({ field.adapter.count == 1 }, 5000)
    // Robolectric reports the window as not visible, so the drop-down is opened as the filter would
    field.showDropDown()
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(ShadowListPopupWindow.getLatestListPopupWindow().listView!!).performItemClick(0)
  }

  /**
   * The role-limit dialog belongs to the fragment in flAcquisto, so it is found through that
   * fragment's childFragmentManager and not the activity's.
   */
  private fun roleLimitDialog(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.flAcquisto)!!
    .childFragmentManager.findFragmentByTag("roleLimit") as DialogFragment

  private fun clickInDialog(activity: FragmentActivity, id: Int) {
    roleLimitDialog(activity).requireDialog().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun purchasePastTheRoleLimitIsStoredOnlyOnOk() {
    // A goalkeeper limit of 1, with Bianchi already owned by this buyer, makes buying Rossi exceed
    // the limit and raise the dialog.
    val league = app.state.league!!.apply { goalkeeperLimit = 1 }
    app.database.fantaDao().update(league)
    val buyer = participants()[3]
    val dao = app.database.playerPurchaseDao()
    dao.insert(PurchasedPlayer(participantId = buyer.participantId, playerId = bianchi.id, role = "P", purchasePrice = 5))
    // a direct purchase, as DettaglioPartecipanteActivity's buy button opens it; the player picked by its name
    app.state.participant = buyer
    val controller = Robolectric.buildActivity(AcquistoActivity::class.java, Intent(app, AcquistoActivity::class.java)).setup()
    // the form offers the free players only: Bianchi has an owner in this league
    assertEquals(listOf("Rossi"), offered(controller.get()))
    pick(controller.get(), "ros")
    assertEquals("Rossi", controller.get().findViewById<TextView>(R.id.actvGiocatoreAcquisto).text.toString())
    save(controller.get(), "30")
    // Cancel stores nothing, so only the earlier Bianchi purchase remains and the count stays 1.
    clickInDialog(controller.get(), R.id.bRoleLimitPurchaseCancel)
    assertEquals(1, dao.findByParticipant(buyer.participantId).size)

    // The form is filled and saved again, and this time the dialog is confirmed with OK.
    pick(controller.get(), "ros")
    save(controller.get(), "30")
    clickInDialog(controller.get(), R.id.bRoleLimitPurchaseOk)
    assertEquals(30, dao.findPurchase(rossi.id, league.id)!!.purchasePrice)
    assertEquals(2, dao.findByParticipant(buyer.participantId).size)
  }

  /**
   * For example, runFor(30) advances 30 s as 300 ticks of 100 ms, so the timer's per-second
   * updates run in between.
   */
  private fun runFor(seconds: Int) = repeat(seconds * 10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

  @Test
  fun timerCountsDownTheSetDurationAndAlertsAsSetOnlyWhenItRunsOut() {
    val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    prefs.edit().putInt("durata_asta", 90).putBoolean("sound_enabled", true).putBoolean("vibration_enabled", true).commit()
    ShadowChoreographer.setPaused(true) // frames wait for the test's clock
    val controller = Robolectric.buildActivity(AstaActivity::class.java, Intent(app, AstaActivity::class.java)).setup()
    val asta = controller.get()
    val label = asta.findViewById<TextView>(R.id.tvTimer)
    val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
    assertEquals("01:30", label.text.toString())
    asta.findViewById<View>(R.id.ivStartTimer).performClick()
    runFor(30)
    // Thirty seconds of ticks from 01:30 leave the label at 01:01, as this test expects.
    assertEquals("01:01", label.text.toString())

    // the settings button; back from Settings with another duration, as Settings stores it
    asta.supportActionBar!!.customView.findViewById<View>(R.id.ivSettings).performClick()
    assertEquals(SettingsActivity::class.java.name, shadowOf(asta).nextStartedActivity.component!!.className)
    prefs.edit().putInt("durata_asta", 60).commit()
    // The full pause, stop, restart, start and resume cycle acts as the return from Settings, and
    // the label must take up the new 60 s duration.
    controller.pause().stop().restart().start().resume()
    assertEquals("01:00", label.text.toString())

    // stopped early: back to the full time, no alert
    asta.findViewById<View>(R.id.ivStartTimer).performClick()
    runFor(30)
    asta.findViewById<View>(R.id.ivStopTimer).performClick()
    runFor(1)
    assertEquals("01:00", label.text.toString())
    // Stopping before the end gives no vibration at all, even with vibration enabled.
    assertEquals(0L, vibrator.milliseconds)

    asta.findViewById<View>(R.id.ivStartTimer).performClick()
    // Sixty-one seconds cover the 60 s duration plus one, so the countdown reaches its end. It
    // must then vibrate for 500 ms and show the start button again.
    runFor(61)
    assertEquals(500L, vibrator.milliseconds)
    assertEquals(View.VISIBLE, asta.findViewById<View>(R.id.ivStartTimer).visibility)
  }
}
