package com.telrivex.fantatracking

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.telrivex.fantatracking.activity.NuovaAstaActivity
import com.telrivex.fantatracking.activity.StatisticheGeneraliActivity
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity
import com.telrivex.fantatracking.activity.StatistichePartecipanteActivity
import com.telrivex.fantatracking.data.model.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Issue 11: the league, player and participant statistics screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StatisticsTest {
  private val app get() = App.instance

  @Before
  fun setUp() {
    TestSupport.resetSingletons()
  }

  private fun league(mantra: Boolean = false) {
    val nuova = Robolectric.buildActivity(NuovaAstaActivity::class.java).setup().get()
    nuova.findViewById<EditText>(R.id.nome_fanta).setText("Lega")
    nuova.findViewById<EditText>(R.id.crediti_iniziali).setText("20")
    if (mantra) nuova.findViewById<View>(R.id.tbMantraNuovaAsta).performClick()
    nuova.findViewById<View>(R.id.inizia_fanta).performClick()
    app.database.playerDao().updateAll(listOf(
      Player(1, "Primo", "P", "Por", "Atalanta", 10, 12, true),
      Player(2, "Secondo", "D", "Ds;Dc", "Bologna", 10, 8, true),
      Player(3, "Terzo", "C", "M;C", "Bologna", 10, 10, true),
      Player(4, "Quarto", "A", "Pc", "Como", 10, 15, true)))
  }

  private fun texts(v: View): List<String> = when (v) {
    is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  fun explore() {
    league()
    val gen = Robolectric.buildActivity(StatisticheGeneraliActivity::class.java).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.bAlternative).performClick()
    val chart = gen.findViewById<BarChart>(R.id.bcGenerale)
    TestSupport.idleUntil({ chart.data != null && chart.isShown }, 10000)
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
    TestSupport.screenshot(gen, "stat_gen")
    app.state.player = app.database.participantDao().findByParticipant(app.state.league!!.id)[1]
    val par = Robolectric.buildActivity(StatistichePartecipanteActivity::class.java).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.bAlternative).performClick()
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
    TestSupport.screenshot(par, "stat_par")
    par.findViewById<View>(R.id.bcPartecipanteRuoli).let { println("BARPOS " + it.top + " " + it.height) }
  }
}
