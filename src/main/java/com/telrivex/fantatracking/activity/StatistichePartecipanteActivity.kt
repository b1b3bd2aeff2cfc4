/*
 * Shows one fantasy-league participant's statistics in three views: a pie chart of the credits
 * spent per role plus the credits left and lost, a bar chart of how many players fill each role,
 * and a table of players per club and role. onCreate reads the participant from the shared app
 * state and builds the toolbar. Each onResume either shows a subscription dialog or calls
 * loadData. loadData fills the shared players list from the database, or from generated purchases
 * in demo mode, and then draws both charts and, once only, the table. The league type picks a
 * layout: type 1 hides the pie chart, and type 0 uses four broad roles while any other value uses
 * eleven detailed roles.
 */
package com.telrivex.fantatracking.activity

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.analytics.RandomPurchaseGenerator
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.binding.PlayerStatsCellBinding
import com.telrivex.fantatracking.binding.StatistichePartecipanteBinding
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import com.telrivex.fantatracking.dialogs.MessageDialog
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * Handles the taps on the three help icons itself through View.OnClickListener; onCreate registers
 * it as their click listener.
 */
class StatistichePartecipanteActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: StatistichePartecipanteBinding
    /**
     * Set from app.state in onCreate. Every chart and table method reads it, so none may run
     * before onCreate.
     */
    private lateinit var participant: Participant
    /**
     * Purchases behind both charts and the table. loadData replaces it on each call, so the pie
     * and bar charts always show the same set.
     */
    private var players: List<PurchasedPlayer> = ArrayList()
    /**
     * True when app.isTestLab is set, or after showDemo. It skips the subscription check and the
     * database queries for lost credits.
     */
    private var demoMode = false
    /**
     * populateTable appends views to llPartecipanteSquadreStats, so a second run would add a
     * second header and a second set of rows below the first.
     */
    private var tableBuilt = false

    // ------------------------------------------------------------------
    // Data loading
    // ------------------------------------------------------------------

    private fun loadData() {
        // The analytics event name shows whether the screen ran on real data or on demo data.
        AnalyticsLogger.logEvent(if (demoMode) "statistichePartecipanteDemo" else "statistichePartecipante")

        // Demo purchases come from RandomPurchaseGenerator, sized by the participant's initial
        // credits. Otherwise the list holds the participant's owned purchases from the DAO.
        players = if (demoMode) {
            RandomPurchaseGenerator.generatePurchases(participant.initialCredits)
        } else {
            app.database.playerPurchaseDao().findOwnedByParticipant(participant.participantId)
        }

        // The charts are redrawn on every load because each setup call replaces the chart's data
        // rather than adding to it.
        setupPieChart()
        setupBarChart()
        // The club table is built on the first load only, not again on every resume.
        if (!tableBuilt) populateTable()
        // This is set even when populateTable returned early on an empty list, so the "no data"
        // message stays as it is on later resumes.
        tableBuilt = true
    }

    // ------------------------------------------------------------------
    // Toolbar — custom layout with player name and credits
    // ------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    private fun setupToolbar() {
        // A custom action bar layout replaces the title and home icon, so the participant name and
        // the credits can sit in the bar.
        val bar = CustomActionBarBinding.inflate(layoutInflater)
        // The !! throws a NullPointerException if the activity's theme provides no support action
        // bar.
        val actionBar = supportActionBar!!
        actionBar.run {
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
            setDisplayUseLogoEnabled(false)
            setDisplayShowCustomEnabled(true)
            customView = bar.root
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@StatistichePartecipanteActivity, R.color.colorPrimaryDark)))
        }

        // The toolbar credits come from their own DAO query, run once in onCreate before demoMode
        // is set. They ignore the demo list and are not refreshed on resume.
        val purchases = app.database.playerPurchaseDao()
            .findByParticipant(participant.participantId)

        bar.playerNameText.text = participant.name
        bar.creditsText.text = participant.computeRemainingCredits(purchases).toString()
        // The back arrow goes through onBackPressed, so it reaches the same
        // goToDettaglioPartecipante navigation as the system back key.
        bar.backButton.setOnClickListener{ this.onBackClick(it) }
    }

    private fun onBackClick(view: View){
        this.onBackPressed()
    }

    // ------------------------------------------------------------------
    // Credits analysis
    // ------------------------------------------------------------------

    private fun creditsLostOnSales(): Float {
        // Demo mode has no sales, so it returns early without touching the database.
        if (demoMode) return 0f
        var lostCredits = 0f
        for (pp in app.database.playerPurchaseDao().findByParticipant(participant.participantId)) {
            // Only purchases with a sell date count. Each adds purchase price minus sell price:
            // bought at 30 and sold at 22 adds 8, while bought at 10 and sold at 15 adds -5.
            if (pp.sellDate != null) lostCredits += (pp.purchasePrice - pp.sellPrice).toFloat()
        }
        return lostCredits
    }

    // ------------------------------------------------------------------
    // Pie chart
    // ------------------------------------------------------------------

    private fun setupPieChart() {
        // League type 1 shows no credit chart at all. The card is hidden and the method returns
        // before building any data.
        if (app.state.league!!.type == 1) {
            binding.cvPartecipanteCrediti.visibility = View.GONE
            return
        }
        binding.cvPartecipanteCrediti.visibility = View.VISIBLE

        val creditiDaSottrarre = if (demoMode) 0f else creditsLostOnSales()
        val remainingCredits = participant.computeRemainingCredits(players)
        // Lost credits are taken out of the remaining credits. For example, 120 remaining and 15
        // lost gives a "remaining" slice of 105.
        val creditiRimasti = remainingCredits - creditiDaSottrarre

        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(participant.sumGoalkeepers(players).toFloat(),
            getString(R.string.portieri), 0))
        entries.add(PieEntry(participant.sumDefenders(players).toFloat(),
            getString(R.string.difensori), 1))
        entries.add(PieEntry(participant.sumMidfielders(players).toFloat(),
            getString(R.string.centrocampisti), 2))
        entries.add(PieEntry(participant.sumAttackers(players).toFloat(),
            getString(R.string.attaccanti), 3))
        // A negative remainder is drawn as 0, so the pie never gets a negative slice.
        entries.add(PieEntry(if (creditiRimasti >= 0) creditiRimasti else 0f,
            getString(R.string.crediti_rimasti), 4))
        // The lost-credits slice is added only when the total is positive. The sixth color further
        // down uses the same test, which keeps the entries and the colors paired one to one.
        if (creditiDaSottrarre > 0)
            entries.add(PieEntry(creditiDaSottrarre,
                getString(R.string.crediti_persi), 5))

        val dataSet = PieDataSet(entries, "")
        val colors = ArrayList<Int>().also {
            it.add(ContextCompat.getColor(this, R.color.portieri))
            it.add(ContextCompat.getColor(this, R.color.difensori))
            it.add(ContextCompat.getColor(this, R.color.centrocampisti))
            it.add(ContextCompat.getColor(this, R.color.attaccanti))
            it.add(ContextCompat.getColor(this, R.color.greyB))
            if (creditiDaSottrarre > 0) it.add(ContextCompat.getColor(this, R.color.violet))
        }
        dataSet.colors = colors
        dataSet.valueTextSize = 14f
        // LargeValueFormatter shortens large numbers with a suffix, so slice values stay short
        // next to the pie.
        dataSet.valueFormatter = LargeValueFormatter()
        // Values are drawn outside the slices. Entry labels are turned off below, so only the
        // legend names each slice.
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        val pieData = PieData(dataSet)
        binding.pcPartecipanteCrediti.data = pieData
        val description = Description()
        description.text = ""
        binding.pcPartecipanteCrediti.description = description
        binding.pcPartecipanteCrediti.setDrawEntryLabels(false)
        binding.pcPartecipanteCrediti.isHighlightPerTapEnabled = false
        binding.pcPartecipanteCrediti.animateXY(1400, 1400)
    }

    // ------------------------------------------------------------------
    // Bar chart — roles distribution
    // ------------------------------------------------------------------

    private fun setupBarChart() {
        // Only type 0 gets the four-role chart; every other league type gets the eleven-role chart
        // and its legend text.
        val isClassic = app.state.league!!.type == 0
        // Each builder returns the data set together with its largest count, which sets the top of
        // the y axis.
        val (dataSet, maxValue) = if (isClassic) {
            binding.tvPartecipanteRuoliMantraLegenda.visibility = View.GONE
            buildClassicRoleChart()
        } else {
            binding.tvPartecipanteRuoliMantraLegenda.visibility = View.VISIBLE
            buildMantraRoleChart()
        }
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.black))
        dataSet.valueTextSize = 14f
        dataSet.valueFormatter = LargeValueFormatter()

        val barData = BarData(dataSet)
        barData.barWidth = 0.5f
        binding.bcPartecipanteRuoli.data = barData

        binding.bcPartecipanteRuoli.xAxis.isEnabled = false
        binding.bcPartecipanteRuoli.axisRight.isEnabled = false
        binding.bcPartecipanteRuoli.axisLeft.axisMinimum = 0f
        // The y axis reaches at least 9 so small squads still get a readable scale. A maximum of 5
        // gives 9, and a maximum of 12 gives 13.
        binding.bcPartecipanteRuoli.axisLeft.axisMaximum = if (maxValue <= 8f) 9f else maxValue + 1f

        val description = Description()
        description.text = ""
        binding.bcPartecipanteRuoli.description = description
        binding.bcPartecipanteRuoli.legend.isEnabled = false
        binding.bcPartecipanteRuoli.isHighlightPerTapEnabled = false
        binding.bcPartecipanteRuoli.isHighlightPerDragEnabled = false
        binding.bcPartecipanteRuoli.isDoubleTapToZoomEnabled = false
        binding.bcPartecipanteRuoli.animateY(1400)
    }

    // Largest of the values, never below zero
    private fun maxOrZero(vararg values: Float): Float {
        // Starting at 0 means an empty list or all-negative values return 0.
        var max = 0f
        for (value in values) {
            if (value > max) max = value
        }
        return max
    }

    /**
     * Counts the players per broad role. The x positions 0 to 3 must stay in the same order as the
     * four colors passed to setColors.
     */
    private fun buildClassicRoleChart(): Pair<BarDataSet, Float> {
        val p = participant.countByBroadRole("Portiere", players).toFloat()
        val d = participant.countByBroadRole("Difensore", players).toFloat()
        val c = participant.countByBroadRole("Centrocampista", players).toFloat()
        val a = participant.countByBroadRole("Attaccante", players).toFloat()
        val max = maxOrZero(p, d, c, a)

        val entries = arrayListOf(
            BarEntry(0f, p),
            BarEntry(1f, d),
            BarEntry(2f, c),
            BarEntry(3f, a)
        )
        val context = this
        val dataSet = BarDataSet(entries, "").apply {
            setColors(
                ContextCompat.getColor(context, R.color.portieri),
                ContextCompat.getColor(context, R.color.difensori),
                ContextCompat.getColor(context, R.color.centrocampisti),
                ContextCompat.getColor(context, R.color.attaccanti)
            )
        }
        return dataSet to max
    }

    /**
     * Counts the players per detailed role, with x positions 0 to 10. The eleven colors follow the
     * same order, so adding or moving a role means changing both lists together.
     */
    private fun buildMantraRoleChart(): Pair<BarDataSet, Float> {
        val por  = participant.countByDetailedRole("Portiere", players).toFloat()
        val ds   = participant.countByDetailedRole("Difensore sinistro", players).toFloat()
        val dc   = participant.countByDetailedRole("Difensore centrale", players).toFloat()
        val dd   = participant.countByDetailedRole("Difensore destro", players).toFloat()
        val ci   = participant.countByDetailedRole("Centrocampista centrale", players).toFloat()
        val me   = participant.countByDetailedRole("Mediano", players).toFloat()
        val es   = participant.countByDetailedRole("Esterno", players).toFloat()
        val al   = participant.countByDetailedRole("Ala", players).toFloat()
        val tr   = participant.countByDetailedRole("Trequartista", players).toFloat()
        val pu   = participant.countByDetailedRole("Punta centrale", players).toFloat()
        val at   = participant.countByDetailedRole("Attaccante", players).toFloat()
        val max  = maxOrZero(por, ds, dc, dd, ci, me, es, al, tr, pu, at)

        val entries = arrayListOf(
            BarEntry(0f, por),
            BarEntry(1f, ds),
            BarEntry(2f, dc),
            BarEntry(3f, dd),
            BarEntry(4f, ci),
            BarEntry(5f, me),
            BarEntry(6f, es),
            BarEntry(7f, al),
            BarEntry(8f, tr),
            BarEntry(9f, pu),
            BarEntry(10f, at)
        )
        val context = this
        val dataSet = BarDataSet(entries, "").apply {
            setColors(
                ContextCompat.getColor(context, R.color.portieri),
                ContextCompat.getColor(context, R.color.difensori),    // Ds
                ContextCompat.getColor(context, R.color.difensori),    // Dc
                ContextCompat.getColor(context, R.color.difensori),    // Dd
                ContextCompat.getColor(context, R.color.centrocampisti), // C
                ContextCompat.getColor(context, R.color.centrocampisti), // M
                ContextCompat.getColor(context, R.color.centrocampisti), // E
                ContextCompat.getColor(context, R.color.trequartista), // W
                ContextCompat.getColor(context, R.color.trequartista), // T
                ContextCompat.getColor(context, R.color.attaccanti),   // Pc
                ContextCompat.getColor(context, R.color.attaccanti)    // A
            )
        }
        return dataSet to max
    }


    // ------------------------------------------------------------------
    // Team breakdown table
    // ------------------------------------------------------------------

    private fun populateTable() {
        // With no players, the "no data" text is shown and no header or rows are added.
        val noData = players.isEmpty()
        binding.tvNoPartecipanteSquadreStats.visibility = if (noData) View.VISIBLE else View.GONE
        if (noData) return

        val squadreStats = HashMap<String, HashMap<String, Int>>()
        for (pp in players) {
            // Each purchase is resolved to its Player with one database lookup. Purchases whose
            // player is not found are skipped.
            val player = app.database.playerDao().findById(pp.playerId)
            player?.let { countPlayersBySquad(squadreStats, it) }
        }
        addSquadHeader(squadreStats)
        addSquadRows(squadreStats)
    }

    /**
     * Fills a map from team to a map of role counts, one player at a time. The league type selects
     * the set of role keys.
     */
    private fun countPlayersBySquad(squadreStats: HashMap<String, HashMap<String, Int>>, plyr: Player) {
        if (app.state.league!!.type == 0) {
            // The first player of a team creates its map with every role key present, set to 1 for
            // his role and 0 for the rest. Later players increment their role key. A role outside
            // P, D, C and A gets counted under its own key, but addSquadRows never shows it.
            if (!squadreStats.containsKey(plyr.team)) {
                squadreStats[plyr.team] = hashMapOf(
                    "P" to if (plyr.role == "P") 1 else 0,
                    "D" to if (plyr.role == "D") 1 else 0,
                    "C" to if (plyr.role == "C") 1 else 0,
                    "A" to if (plyr.role == "A") 1 else 0
                )
            } else {
                squadreStats[plyr.team]?.set(plyr.role!!, (squadreStats[plyr.team]?.get(plyr.role) ?: 0) + 1)
            }
        } else {
            // For a team seen first, each detailed role is tested as a substring of the raw
            // mantraRoles string. Later players have the string split on ";" and each token
            // incremented. Example: a first player with "Dc;Dd" gives Dc=1 and Dd=1, and a second
            // with "Dc" makes Dc=2.
            if (!squadreStats.containsKey(plyr.team)) {
                squadreStats[plyr.team] = hashMapOf(
                    "Por" to if (plyr.mantraRoles.contains("Por")) 1 else 0,
                    "Ds"  to if (plyr.mantraRoles.contains("Ds"))  1 else 0,
                    "Dc"  to if (plyr.mantraRoles.contains("Dc"))  1 else 0,
                    "Dd"  to if (plyr.mantraRoles.contains("Dd"))  1 else 0,
                    "C"   to if (plyr.mantraRoles.contains("C"))   1 else 0,
                    "M"   to if (plyr.mantraRoles.contains("M"))   1 else 0,
                    "E"   to if (plyr.mantraRoles.contains("E"))   1 else 0,
                    "W"   to if (plyr.mantraRoles.contains("W"))   1 else 0,
                    "T"   to if (plyr.mantraRoles.contains("T"))   1 else 0,
                    "Pc"  to if (plyr.mantraRoles.contains("Pc"))  1 else 0,
                    "A"   to if (plyr.mantraRoles.contains("A"))   1 else 0
                )
            } else {
                for (mantraRole in plyr.mantraRoles.split(";")) {
                    squadreStats[plyr.team]?.set(mantraRole, (squadreStats[plyr.team]?.get(mantraRole) ?: 0) + 1)
                }
            }
        }
    }

    /**
     * Builds one row per role, with one count cell per team. Teams are sorted the same way as in
     * addSquadHeader, so each count lines up under its club logo. A missing key counts as 0.
     */
    private fun addSquadRows(squadreStats: HashMap<String, HashMap<String, Int>>) {
        if (app.state.league!!.type == 0) {
            val rowPortieri     = createRowLayout("P", R.color.portieri)
            val rowDifensori    = createRowLayout("D", R.color.difensori)
            val rowCentrocampisti = createRowLayout("C", R.color.centrocampisti)
            val rowAttaccanti   = createRowLayout("A", R.color.attaccanti)

            val teams = squadreStats.keys.toMutableList(); teams.sort()
            for (team in teams) {
                val teamCounts = squadreStats[team]
                addCountCell(rowPortieri,      teamCounts?.get("P") ?: 0)
                addCountCell(rowDifensori,     teamCounts?.get("D") ?: 0)
                addCountCell(rowCentrocampisti, teamCounts?.get("C") ?: 0)
                addCountCell(rowAttaccanti,    teamCounts?.get("A") ?: 0)
            }
            binding.llPartecipanteSquadreStats.addView(rowPortieri)
            binding.llPartecipanteSquadreStats.addView(rowDifensori)
            binding.llPartecipanteSquadreStats.addView(rowCentrocampisti)
            binding.llPartecipanteSquadreStats.addView(rowAttaccanti)
        } else {
            val rowPor = createRowLayout("Por", R.color.portieri)
            val rowDs  = createRowLayout("Ds",  R.color.difensori)
            val rowDc  = createRowLayout("Dc",  R.color.difensori)
            val rowDd  = createRowLayout("Dd",  R.color.difensori)
            val rowC   = createRowLayout("C",   R.color.centrocampisti)
            val rowM   = createRowLayout("M",   R.color.centrocampisti)
            val rowE   = createRowLayout("E",   R.color.centrocampisti)
            val rowW   = createRowLayout("W",   R.color.trequartista)
            val rowT   = createRowLayout("T",   R.color.trequartista)
            val rowPc  = createRowLayout("Pc",  R.color.attaccanti)
            val rowA   = createRowLayout("A",   R.color.attaccanti)

            val teams = squadreStats.keys.toMutableList(); teams.sort()
            for (team in teams) {
                val teamCounts = squadreStats[team]
                addCountCell(rowPor, teamCounts?.get("Por") ?: 0)
                addCountCell(rowDs,  teamCounts?.get("Ds")  ?: 0)
                addCountCell(rowDc,  teamCounts?.get("Dc")  ?: 0)
                addCountCell(rowDd,  teamCounts?.get("Dd")  ?: 0)
                addCountCell(rowC,   teamCounts?.get("C")   ?: 0)
                addCountCell(rowM,   teamCounts?.get("M")   ?: 0)
                addCountCell(rowE,   teamCounts?.get("E")   ?: 0)
                addCountCell(rowW,   teamCounts?.get("W")   ?: 0)
                addCountCell(rowT,   teamCounts?.get("T")   ?: 0)
                addCountCell(rowPc,  teamCounts?.get("Pc")  ?: 0)
                addCountCell(rowA,   teamCounts?.get("A")   ?: 0)
            }
            binding.llPartecipanteSquadreStats.addView(rowPor)
            binding.llPartecipanteSquadreStats.addView(rowDs)
            binding.llPartecipanteSquadreStats.addView(rowDc)
            binding.llPartecipanteSquadreStats.addView(rowDd)
            binding.llPartecipanteSquadreStats.addView(rowC)
            binding.llPartecipanteSquadreStats.addView(rowM)
            binding.llPartecipanteSquadreStats.addView(rowE)
            binding.llPartecipanteSquadreStats.addView(rowW)
            binding.llPartecipanteSquadreStats.addView(rowT)
            binding.llPartecipanteSquadreStats.addView(rowPc)
            binding.llPartecipanteSquadreStats.addView(rowA)
        }
    }

    private fun addSquadHeader(squadreStats: HashMap<String, HashMap<String, Int>>) {
        val headerLayout = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }

        // An empty first cell takes the place of the role label column, so the logos line up with
        // the count cells below them.
        val roleCell = PlayerStatsCellBinding.inflate(layoutInflater, headerLayout, false)
        run {
            roleCell.container.background = null
            roleCell.tvCellaPartecipante.visibility = View.GONE
            roleCell.ivCellaPartecipante.visibility = View.GONE
            headerLayout.addView(roleCell.root)
        }

        // Sorting the team names alphabetically sets the column order, which addSquadRows repeats
        // exactly.
        val teams = squadreStats.keys.toMutableList(); teams.sort()
        for (team in teams) {
            val squadCell = PlayerStatsCellBinding.inflate(layoutInflater, headerLayout, false)
            run {
                squadCell.container.background = null
                squadCell.tvCellaPartecipante.visibility = View.GONE
                val teamImage = squadCell.ivCellaPartecipante
                teamImage.contentDescription = team
                val lowerName = team.lowercase(Locale.ROOT)
                // The drawable name comes from the team name, lowercased with spaces turned into
                // underscores and prefixed with "ic_": "Team Name" becomes ic_team_name.
                // getIdentifier returns 0 when no such drawable exists, and that falls back to the
                // unknown-club icon.
                val logo = resources.getIdentifier("ic_${lowerName.replace(" ", "_")}", "drawable", packageName)
                // This already runs on the UI thread, so runOnUiThread starts the Picasso load at
                // once rather than posting it.
                runOnUiThread { loadClubLogo(if (logo != 0) logo else R.drawable.ic_unknow_club, teamImage) }
                headerLayout.addView(squadCell.root)
            }
        }
        binding.llPartecipanteSquadreStats.addView(headerLayout)
    }

    /**
     * Starts a horizontal row with a white-on-color role label. addCountCell then appends the
     * counts after it.
     */
    private fun createRowLayout(role: String, colorRes: Int): LinearLayout {
        val rowLayout = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }
        addHeaderCell(rowLayout, role, colorRes)
        return rowLayout
    }

    private fun addHeaderCell(row: LinearLayout, text: String, colorRes: Int) {
        val cellBinding = PlayerStatsCellBinding.inflate(layoutInflater, row, false)
        run {
            cellBinding.tvCellaPartecipante.text = text
            cellBinding.tvCellaPartecipante.setTextColor(ContextCompat.getColor(this, R.color.white))
            cellBinding.tvCellaPartecipante.setBackgroundColor(ContextCompat.getColor(this, colorRes))
            cellBinding.container.background = null
            cellBinding.ivCellaPartecipante.visibility = View.GONE
            row.addView(cellBinding.root)
        }
    }

    /**
     * Zero counts lose the cell's typeface, so they look different from filled cells, on top of
     * their grey color.
     */
    private fun addCountCell(row: LinearLayout, count: Int) {
        val cellBinding = PlayerStatsCellBinding.inflate(layoutInflater, row, false)
        run {
            cellBinding.tvCellaPartecipante.text = count.toString()
            cellBinding.tvCellaPartecipante.setTextColor(colorForCount(count))
            if (count < 1) {
                cellBinding.tvCellaPartecipante.typeface = null
            }
            cellBinding.ivCellaPartecipante.visibility = View.GONE

            row.addView(cellBinding.root)
        }
    }

    /**
     * Picasso shows the unknown-club icon while loading and if the resource fails to load.
     */
    private fun loadClubLogo(resId: Int, iv: ImageView) {
        Picasso.get().load(resId)
            .placeholder(R.drawable.ic_unknow_club)
            .error(R.drawable.ic_unknow_club)
            .into(iv)
    }

    /**
     * Colors a count by size: 0 or less is grey, 1 uses the defender color, 2 the goalkeeper
     * color, and 3 or more the attacker color.
     */
    private fun colorForCount(count: Int): Int {
        return ContextCompat.getColor(
            this,
            when {
                count <= 0 -> R.color.greyA
                count == 1 -> R.color.difensori
                count == 2 -> R.color.portieri
                else -> R.color.attaccanti
            }
        )
    }

    // ------------------------------------------------------------------
    // Demo mode
    // ------------------------------------------------------------------

    fun showDemo() {
        // Public entry point for demo data. tableBuilt is not reset, so a table built earlier
        // stays as it was.
        demoMode = true
        loadData()
    }

    // ------------------------------------------------------------------
    // Navigation
    // ------------------------------------------------------------------

    override fun onBackPressed() {
        // Leaving always goes to goToDettaglioPartecipante instead of the default back behavior,
        // since super is not called.
        goToDettaglioPartecipante()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            // Each help icon opens a MessageDialog, shown under its own fragment tag.
            R.id.ivHelpCreditiPartecipante -> MessageDialog.create(getString(R.string.help_crediti_partecipante))
                .show(supportFragmentManager, "help_crediti_partecipante")

            // The roles help text follows the league type, like the bar chart does.
            R.id.ivHelpAcquistiRuoloPartecipante -> MessageDialog.create(
                if (app.state.league!!.type == 0) getString(R.string.help_ruoli_partecipante)
                else getString(R.string.help_ruoli_mantra_partecipante)
            ).show(supportFragmentManager, "help_ruoli_partecipante")

            R.id.ivHelpAcquistiSquadraPartecipante -> MessageDialog.create(getString(R.string.help_squadre_partecipante))
                .show(supportFragmentManager, "help_squadre_partecipante")
        }
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StatistichePartecipanteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registers this screen as the app's current activity.
        app.currentActivity = this
        binding.ivHelpCreditiPartecipante.setOnClickListener(this)
        binding.ivHelpAcquistiRuoloPartecipante.setOnClickListener(this)
        binding.ivHelpAcquistiSquadraPartecipante.setOnClickListener(this)
        // The participant must already be in app.state; the !! throws if it is null.
        participant = app.state.participant!!
        setupToolbar()
        // demoMode is set after setupToolbar, so the toolbar credits always come from the
        // database.
        demoMode = app.isTestLab
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item leads to the same screen as the back key.
        if (item.itemId == android.R.id.home) {
            goToDettaglioPartecipante()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Registers again on every resume, because another activity may have replaced it while
        // this one was in the background.
        app.currentActivity = this

        if (!demoMode) {
            // Real data is shown only with an active semestral subscription, checked on every
            // resume.
            val hasSemestral = BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")
            if (!hasSemestral) {
                // Returning here skips loadData, so the charts and the table keep their earlier
                // content, or stay empty on a first visit.
                AlternativeDialog(AlternativeDialog.DialogMode.DEMO).show()
                return
            }
        }
        loadData()
    }
}
