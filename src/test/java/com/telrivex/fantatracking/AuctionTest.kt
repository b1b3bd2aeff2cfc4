package com.telrivex.fantatracking

import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.preference.PreferenceManager
import java.time.Duration
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.telrivex.fantatracking.activity.AcquistoActivity
import com.telrivex.fantatracking.activity.AstaActivity
import com.telrivex.fantatracking.activity.NuovaAstaActivity
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity
import com.telrivex.fantatracking.activity.SvincolatiActivity
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowDialog

/** Auction (AstaActivity) and direct purchase/edit (AcquistoActivity) through the purchase form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AuctionTest {
  private val app get() = App.instance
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

  private fun participants() = app.database.participantDao().findByParticipant(app.state.league!!.id)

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
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
    assertEquals("01:00", asta.findViewById<TextView>(R.id.tvTimer).text.toString())
    assertEquals("Rossi", asta.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto).text.toString())
    // the statistics button opens the chosen player's statistics
    asta.supportActionBar!!.customView.findViewById<View>(R.id.ivStatistiche).performClick()
    val stats = shadowOf(asta).nextStartedActivity
    assertEquals(StatisticheGiocatoreActivity::class.java.name, stats.component!!.className)
    assertEquals(rossi.id, stats.getIntExtra("idGiocatore", -1))

    val buyer = participants()[2]
    asta.findViewById<Spinner>(R.id.spPartecipanteAcquisto).setSelection(2)
    save(asta, "35")

    val bought = app.database.playerPurchaseDao().findOwnedByParticipant(buyer.participantId).single()
    assertEquals(listOf(rossi.id, 35, "P"), listOf(bought.playerId, bought.purchasePrice, bought.role))
    val stored = app.database.participantDao().findById(buyer.participantId)!!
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
    val id = app.database.playerPurchaseDao().insert(
      PurchasedPlayer(participantId = owner.participantId, playerId = bianchi.id, role = "P", purchasePrice = 40)).toInt()
    // opened as DettaglioPartecipanteActivity opens a purchase of its participant
    app.state.player = owner
    val acquisto = Robolectric.buildActivity(AcquistoActivity::class.java,
      Intent(app, AcquistoActivity::class.java).putExtra("idAcquisto", id)).setup().get()
    assertEquals("460", acquisto.supportActionBar!!.customView.findViewById<TextView>(R.id.tvCreditiRimasti).text.toString())
    assertEquals("Bianchi", acquisto.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto).text.toString())
    assertEquals("40", acquisto.findViewById<EditText>(R.id.etQuotazioneAcquisto).text.toString())
    assertEquals(owner, acquisto.findViewById<Spinner>(R.id.spPartecipanteAcquisto).selectedItem)

    acquisto.findViewById<Spinner>(R.id.spPartecipanteAcquisto).setSelection(1)
    save(acquisto, "55")

    val edited = app.database.playerPurchaseDao().findById(id)!!
    assertEquals(listOf(other.participantId, bianchi.id, 55), listOf(edited.participantId, edited.playerId, edited.purchasePrice))
    assertEquals(0, app.database.playerPurchaseDao().findByParticipant(owner.participantId).size)
    assertEquals(DettaglioPartecipanteActivity::class.java.name, shadowOf(acquisto).nextStartedActivity.component!!.className)
  }

  @Test
  fun purchasePastTheRoleLimitIsStoredOnlyOnOk() {
    val league = app.state.league!!.apply { goalkeeperLimit = 1 }
    app.database.fantaDao().update(league)
    val buyer = participants()[0]
    val dao = app.database.playerPurchaseDao()
    dao.insert(PurchasedPlayer(participantId = buyer.participantId, playerId = bianchi.id, role = "P", purchasePrice = 5))
    // a direct purchase, as DettaglioPartecipanteActivity's buy button opens it; the player picked by its name
    app.state.player = buyer
    val acquisto = Robolectric.buildActivity(AcquistoActivity::class.java,
      Intent(app, AcquistoActivity::class.java)).setup().windowFocusChanged(true).get()
    val field = acquisto.findViewById<AutoCompleteTextView>(R.id.actvGiocatoreAcquisto)
    field.requestFocus()
    field.setText("ros")
    TestSupport.idleUntil({ field.adapter.count == 1 }, 5000)
    // Robolectric reports the window as not visible, so the drop-down is opened as the filter would
    field.showDropDown()
    val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(list).performItemClick(0)
    assertEquals("Rossi", field.text.toString())

    val fragment = acquisto.supportFragmentManager.findFragmentById(R.id.flAcquisto)!!
    save(acquisto, "30")
    var dialog = fragment.childFragmentManager.findFragmentByTag("roleLimit") as DialogFragment
    dialog.requireDialog().findViewById<View>(R.id.bRoleLimitPurchaseCancel).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(1, dao.findByParticipant(buyer.participantId).size)

    save(acquisto, "30")
    dialog = fragment.childFragmentManager.findFragmentByTag("roleLimit") as DialogFragment
    dialog.requireDialog().findViewById<View>(R.id.bRoleLimitPurchaseOk).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(dao.findPurchase(rossi.id, league.id))
    assertEquals(2, dao.findByParticipant(buyer.participantId).size)
  }

  @Test
  fun timerCountsDownTheSetDurationAndAlertsOnlyWhenItRunsOut() {
    PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("durata_asta", 90)
      .putBoolean("vibration_enabled", true).putBoolean("sound_enabled", true).commit()
    val asta = Robolectric.buildActivity(AstaActivity::class.java, Intent(app, AstaActivity::class.java)).setup().get()
    val label = asta.findViewById<TextView>(R.id.tvTimer)
    val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
    assertEquals("01:30", label.text.toString())

    asta.findViewById<View>(R.id.ivStartTimer).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    assertEquals("01:01", label.text.toString())
    // stopped early: back to the full time, no alert
    asta.findViewById<View>(R.id.ivStopTimer).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertEquals("01:30", label.text.toString())
    assertFalse(vibrator.isVibrating)

    asta.findViewById<View>(R.id.ivStartTimer).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
    assertTrue(vibrator.isVibrating)
    assertEquals(View.VISIBLE, asta.findViewById<View>(R.id.ivStartTimer).visibility)
    assertEquals(View.GONE, asta.findViewById<View>(R.id.ivStopTimer).visibility)
  }
}
