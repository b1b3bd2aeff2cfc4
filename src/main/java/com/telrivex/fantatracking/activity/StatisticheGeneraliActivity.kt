/*
 * Shows a league's general statistics: a table counting, for each participant, the purchased
 * players of every real team by role, and a grouped bar chart with one bar per role for each
 * participant. onCreate reads the current league and its participants. onResume starts a load only
 * in demo mode or with an active subscription; otherwise it shows a demo dialog. A load runs on a
 * worker thread that builds the table once, inflating views there and posting each one to the UI
 * thread, and then posts the chart build and reveal. In demo mode, random purchases replace the
 * database ones and are cached per participant so the table and chart agree.
 */
package com.telrivex.fantatracking.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.analytics.RandomPurchaseGenerator
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.binding.GeneralStatsCellBinding
import com.telrivex.fantatracking.binding.GeneralStatsPlayerCellBinding
import com.telrivex.fantatracking.binding.StatisticheGeneraliBinding
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import com.telrivex.fantatracking.dialogs.MessageDialog
import com.squareup.picasso.Picasso
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import java.util.Locale

/**
 * Acts as the click listener for the two help icons, which onCreate wires only when a league is
 * present.
 */
class StatisticheGeneraliActivity : BaseActivity(), View.OnClickListener {
    private var fanta: Fanta? = null
    /**
     * Set in onCreate to 1 - 4 * (barSpacing + barWidth) = 1 - 4 * 0.23 = 0.08, so each four-bar
     * group plus its gap spans exactly one x unit.
     */
    private var groupSpace = 0f
    /**
     * Starts from app.isTestLab in onCreate and becomes true when loadDemo is called.
     */
    private var demoMode: Boolean = false
    private lateinit var binding: StatisticheGeneraliBinding
    /**
     * Stays empty when there is no current league, which leaves both the table and the chart
     * without entries.
     */
    private var participants: List<Participant> = ArrayList<Participant>()
    private val barWidth = 0.18f
    private val barSpacing = 0.05f
    /**
     * The same Runnable goes to a new Thread on every startLoading, so each qualifying resume
     * starts a fresh load.
     */
    private val loadTask = Runnable { loadInBackground() }
    /**
     * Written on the worker thread once computeStats returns, so later loads don't append a second
     * header and a second set of rows.
     */
    private var tableBuilt = false
    /**
     * Keyed by participantId and filled through getOrPut by both computeStats and buildChart, so
     * whichever runs first fixes the random list and the other reuses it.
     */
    private val demoPurchases = HashMap<Int, List<PurchasedPlayer>>()

    /**
     * Colours a team total: 0 (or less) is grey, 1 or 2 uses the defenders colour, 3 the
     * goalkeepers colour, and 4 or more the attackers colour.
     */
    private fun colorForCount(count: Int): Int {
        val colorRes = when {
            count <= 0 -> R.color.greyA
            count == 1 || count == 2 -> R.color.difensori
            count == 3 -> R.color.portieri
            else -> R.color.attaccanti
        }
        return ContextCompat.getColor(this, colorRes)
    }

    /**
     * Logs the demo or normal analytics event, then runs loadInBackground on a new thread without
     * checking whether an earlier load is still running.
     */
    private fun startLoading() {
        AnalyticsLogger.logEvent(
            if (demoMode) "statisticheGeneraliDemo" else "statisticheGenerali"
        )
        Thread(loadTask).start()
    }

    /**
     * Runs on the thread started by startLoading. The table's database reads happen here, and
     * every view change is posted with runOnUiThread, buildChart as a whole too, as it sets up the
     * chart view. Rows are built before the chart, and the chart is shown only after buildChart
     * returns.
     */
    private fun loadInBackground() {
        // Posted first, so the spinner is queued ahead of every row that computeStats posts.
        runOnUiThread { showLoading() }
        // The table is built on the first load only; later resumes only redraw the chart.
        if (!tableBuilt) computeStats()
        tableBuilt = true
        runOnUiThread { buildChart() }
        runOnUiThread { showChart() }
    }

    private fun showLoading() {
        binding.loadingCreditiGenerali.visibility = View.VISIBLE
        binding.generalChart.visibility = View.INVISIBLE
    }

    private fun showChart() {
        binding.loadingCreditiGenerali.visibility = View.GONE
        binding.generalChart.visibility = View.VISIBLE
        // The bars grow from zero over 1400 ms each time a load finishes, which means on every
        // qualifying resume.
        binding.generalChart.animateY(1400)
    }

    private fun setupActionBar() {
        val mActionBarBinding = CustomActionBarBinding.inflate(layoutInflater)

        // Set up your ActionBar
        val actionBar: ActionBar = supportActionBar!!
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayUseLogoEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(mActionBarBinding.root)
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))

        mActionBarBinding.playerNameText.text = getString(R.string.statistiche_generali)

        mActionBarBinding.creditsIcon.visibility = View.GONE
        mActionBarBinding.creditsText.visibility = View.GONE

        // The back arrow goes through onBackPressed, which calls goToTracking instead of finishing
        // the activity.
        mActionBarBinding.backButton.setOnClickListener(View.OnClickListener { onHomeClicked(it) })
    }

    private fun onHomeClicked(v: View) {
        onBackPressed() // Go back.
    }

    /**
     * Builds one cell of a team row. A null map or a missing key reads as 0, and keys other than
     * P, D, C and A are neither shown nor counted. For example, P=1, D=2, C=0, A=1 gives a total
     * of 4 drawn in the attackers colour.
     */
    private fun addCountRow(teamLayout: LinearLayout, countMap: HashMap<String, Int>?) {
        // Inflate one binding for the row
        val statsCellBinding = GeneralStatsCellBinding.inflate(layoutInflater, teamLayout, false)
        val countP = countMap?.get("P") ?: 0
        statsCellBinding.goalkeepers.text = countP.toString()

        val countD = countMap?.get("D") ?: 0
        statsCellBinding.defenders.text = countD.toString()

        val countC = countMap?.get("C") ?: 0
        statsCellBinding.midfielders.text = countC.toString()

        val countA = countMap?.get("A") ?: 0
        statsCellBinding.attackers.text = countA.toString()

        val total = countP + countD + countC + countA
        statsCellBinding.total.text = total.toString()
        statsCellBinding.total.setTextColor(colorForCount(total))
        // Clears the typeface set by the cell layout, so zero totals draw in the default face.
        if (total == 0) {
            statsCellBinding.total.typeface = null
        }

        teamLayout.addView(statsCellBinding.getRoot())
    }

    /**
     * Runs on the UI thread through runOnUiThread, so outside demo mode the purchase reads here
     * happen on that thread. Each participant i gives one entry per role at x = i, and its name
     * goes into xValues[i].
     */
    private fun buildChart() {
        val xValues = arrayOfNulls<String>(
            participants.size
        )

        // Values of the single roles
        val yGoalkeepers = ArrayList<BarEntry>()
        val yDefenders = ArrayList<BarEntry>()
        val yMidfielders = ArrayList<BarEntry>()
        val yAttackers = ArrayList<BarEntry>()
        var index = 0
        var hasPurchases = false

        // For each group of bars of the chart
        for (participant in participants) {
            // Demo mode generates random purchases from the participant's initial credits instead
            // of reading the database, once per participant, so the table shows the same ones.
            val purchases = if (demoMode)
                demoPurchases.getOrPut(participant.participantId) { RandomPurchaseGenerator.generatePurchases(participant.initialCredits) }
            else
                app.database.playerPurchaseDao().findByParticipant(participant.participantId)

            if (purchases.isNotEmpty()) {
                hasPurchases = true
            }

            yGoalkeepers.add(BarEntry(index.toFloat(), participant.sumGoalkeepers(purchases).toFloat()))
            yDefenders.add(BarEntry(index.toFloat(), participant.sumDefenders(purchases).toFloat()))
            yMidfielders.add(BarEntry(index.toFloat(), participant.sumMidfielders(purchases).toFloat()))
            yAttackers.add(BarEntry(index.toFloat(), participant.sumAttackers(purchases).toFloat()))

            xValues[index] = participant.name
            index++
        }

        // Set before the early return, so a league with no purchases shows the no_stats text and
        // the chart gets no data.
        binding.generalChart.setNoDataText(resources.getString(R.string.no_stats))
        if (!hasPurchases) {
            return // No chart to draw
        }

        // Goalkeeper
        val setGoalkeeper = BarDataSet(yGoalkeepers, getString(R.string.portieri))
        setGoalkeeper.setColor(ContextCompat.getColor(this, R.color.portieri))

        // Defenders
        val setDefender = BarDataSet(yDefenders, getString(R.string.difensori))
        setDefender.setColor(ContextCompat.getColor(this, R.color.difensori))

        // Midfielders
        val setMidfielder = BarDataSet(yMidfielders, getString(R.string.centrocampisti))
        setMidfielder.setColor(ContextCompat.getColor(this, R.color.centrocampisti))

        // Attackers
        val setAttacker = BarDataSet(yAttackers, getString(R.string.attaccanti))
        setAttacker.setColor(ContextCompat.getColor(this, R.color.attaccanti))

        val barChartData = ArrayList<BarDataSet>()
        barChartData.add(setGoalkeeper)
        barChartData.add(setDefender)
        barChartData.add(setMidfielder)
        barChartData.add(setAttacker)
        // The order of the sets fixes the bar order inside each group: goalkeepers, defenders,
        // midfielders, attackers.
        val data = BarData(barChartData)
        data.setValueTextSize(12f)
        data.setBarWidth(barWidth)
        data.setValueFormatter(LargeValueFormatter())
        binding.generalChart.setHighlightPerTapEnabled(false)
        binding.generalChart.setHighlightPerDragEnabled(false)
        binding.generalChart.setDoubleTapToZoomEnabled(false)
        binding.generalChart.setData(data)
        binding.generalChart.getDescription().setEnabled(false)
        binding.generalChart.setDragEnabled(true)
        // At most six x units, and so six participant groups, are visible at once; dragging
        // scrolls to the rest.
        binding.generalChart.setVisibleXRangeMaximum(6f)
        // Needs the data set just before. Starting at x = 0 with a group width of 1, group i
        // covers [i, i+1).
        binding.generalChart.groupBars(0f, groupSpace, barSpacing)

        val xAxis = binding.generalChart.getXAxis()
        xAxis.setValueFormatter(IndexAxisValueFormatter(xValues))
        xAxis.setTextSize(12f)
        xAxis.setDrawGridLines(false)
        // With centred labels, the index formatter puts participant i's name under the middle of
        // group i.
        xAxis.setCenterAxisLabels(true)
        xAxis.setGranularityEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setAxisMinimum(0f)
        // The group width is 0.08 + 4 * (0.18 + 0.05) = 1.0, so 5 participants give a maximum of
        // 5.
        xAxis.setAxisMaximum(
            binding.generalChart.getBarData().getGroupWidth(groupSpace, barSpacing) * participants.size
        )

        val leftAxis = binding.generalChart.getAxisLeft()
        leftAxis.setAxisMinimum(0f)
        // Allows 10% headroom over the league credits: 500 gives 550, and 505 gives 555.5 because
        // toFloat comes before the multiplication. With no league, the maximum is 0.
        leftAxis.setAxisMaximum(
            (fanta?.credits ?: 0) + (fanta?.credits ?: 0).toFloat() * 10 / 100
        )

        val rightAxis = binding.generalChart.getAxisRight()
        rightAxis.setEnabled(false)

        binding.generalChart.setExtraBottomOffset(20f)
    }

    /**
     * Runs on the worker thread. The cell is inflated without being attached (false), so the UI
     * thread can add it later.
     */
    private fun addParticipantCell(name: String?) {
        // Add an item to the "squadre" section
        val squadraPlayerStatsBinding = GeneralStatsPlayerCellBinding.inflate(
            this.layoutInflater,
            binding.squadrePartecipantiStats, false
        )
        squadraPlayerStatsBinding.playerName.setText(name)
        squadraPlayerStatsBinding.playerName.setTextColor(
            ContextCompat.getColor(
                this, R.color.black
            )
        )
        squadraPlayerStatsBinding.teamLogo.visibility = View.GONE

        runOnUiThread { addParticipantCellView(squadraPlayerStatsBinding) }
    }

    private fun addParticipantCellView(squadraPlayerStatsBinding: GeneralStatsPlayerCellBinding) {
        binding.squadrePartecipantiStats.addView(squadraPlayerStatsBinding.getRoot())
    }

    /**
     * Runs on the worker thread. For each participant it builds a map from every team to zero
     * counts for P, D, C and A, counts each purchased player under its team and role, and appends
     * a row. Purchases whose player isn't found are skipped. The empty-state switch is posted
     * after all rows.
     */
    private fun computeStats() {
        addHeaderRow()

        // Add an item to "squadre" section
        var hasPurchases = false

        for (participant in participants) {
            // A fresh map is built for each participant, and findAllTeams is queried again for
            // each one.
            val teamStats = HashMap<String, HashMap<String, Int>>()

            // Create all possible teams
            for (team in app.database.playerDao().findAllTeams()) {
                val roleCounts = HashMap<String, Int>()
                roleCounts.put("P", 0)
                roleCounts.put("D", 0)
                roleCounts.put("C", 0)
                roleCounts.put("A", 0)
                teamStats.put(team, roleCounts)
            }

            val purchases = if (demoMode)
                demoPurchases.getOrPut(participant.participantId) { RandomPurchaseGenerator.generatePurchases(participant.initialCredits) }
            else
                app.database.playerPurchaseDao().findByParticipant(participant.participantId)

            if (!purchases.isEmpty()) {
                hasPurchases = true
            }

            for (purchase in purchases) {
                val player = app.database.playerDao().findById(purchase.playerId)
                if (player != null) {
                    val oldValue = teamStats[player.team]?.get(player.role) ?: 0
                    // The map has entries only for the teams returned by findAllTeams, so the
                    // player's team must be one of them for the !! to pass.
                    teamStats[player.team]!!.put(player.role, oldValue + 1)
                }
            }

            addTeamRow(participant, teamStats)
        }

        // Shows the table if at least one participant has any purchase; otherwise it shows the
        // empty message instead.
        runOnUiThread { updateEmptyState(hasPurchases) }
    }

    private fun updateEmptyState(hasPurchases: Boolean) {
        binding.noSquadreStats.visibility = if (hasPurchases) View.GONE else View.VISIBLE
        binding.squadreStats.visibility = if (hasPurchases) View.VISIBLE else View.GONE
    }

    /**
     * Builds one participant's row: the name cell goes into the left column, and one count cell
     * per team goes into a horizontal layout in sorted team order.
     */
    private fun addTeamRow(
        participant: Participant,
        teamRolePlayers: HashMap<String, HashMap<String, Int>>
    ) {
        // Add participant name in Participant section
        addParticipantCell(participant.name)

        // Add the number of players for each role in Teams section
        val teamParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val teamLayout = LinearLayout(this)
        teamLayout.setLayoutParams(teamParams)
        teamLayout.setOrientation(LinearLayout.HORIZONTAL)

        val teamNames = ArrayList(
            teamRolePlayers.keys
        )
        // Uses the same natural string sort as addHeaderRow. Because both lists come from
        // findAllTeams, count column i sits under logo i; changing one sort without the other
        // misaligns the table.
        teamNames.sort()
        for (team in teamNames) {
            addCountRow(teamLayout, teamRolePlayers[team])
        }

        runOnUiThread { addTeamRowView(teamLayout) }
    }

    private fun addTeamRowView(teamLayout: LinearLayout) {
        binding.squadreStatsBody.addView(teamLayout)
    }

    /**
     * Runs on the worker thread before any participant row, and builds one logo cell per team in
     * sorted order.
     */
    private fun addHeaderRow() {
        // Add team logos in table header
        val headerRow = LinearLayout(this)
        headerRow.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        headerRow.setOrientation(LinearLayout.HORIZONTAL)

        val hiddenCellNameBinding =
            GeneralStatsPlayerCellBinding.inflate(this.layoutInflater, headerRow, false)
        hiddenCellNameBinding.teamLogo.visibility = View.GONE
        hiddenCellNameBinding.playerName.visibility = View.GONE

        val teams = ArrayList(app.database.playerDao().findAllTeams())
        teams.sort()
        for (team in teams) {
            // Add an item to the header section
            val squadraPlayerStatsBinding =
                GeneralStatsPlayerCellBinding.inflate(this.layoutInflater, headerRow, false)
            squadraPlayerStatsBinding.playerName.visibility = View.GONE
            val teamLogo = squadraPlayerStatsBinding.teamLogo
            teamLogo.contentDescription = team

            // For example, a team named "Hellas Verona" looks up the drawable "ic_hellas_verona";
            // getIdentifier returns 0 when no drawable has that name.
            var logoId: Int =
                getResources().getIdentifier(
                    "ic_" + team.lowercase(Locale.ROOT).replace(" ", "_"), "drawable",
                    getPackageName()
                )
            if (logoId == 0) {
                logoId = R.drawable.ic_unknow_club
            }

            // Picasso loading is posted to the UI thread. The fallback logo serves as both the
            // placeholder and the error image.
            runOnUiThread { loadClubLogo(logoId, teamLogo) }

            headerRow.addView(squadraPlayerStatsBinding.getRoot())
        }

        // Posted before any team row, and posts run in order, so the header stays the first child
        // of squadreStatsBody.
        runOnUiThread { addHeaderRowView(headerRow) }
    }

    private fun loadClubLogo(logoId: Int, teamLogo: ImageView) {
        Picasso.get().load(logoId).placeholder(R.drawable.ic_unknow_club)
            .error(R.drawable.ic_unknow_club).into(teamLogo)
    }

    private fun addHeaderRowView(headerRow: LinearLayout) {
        binding.squadreStatsBody.addView(headerRow)
    }

    /**
     * Switches to random purchases and starts a load; the cached demo purchases remain for later
     * loads.
     */
    fun loadDemo() {
        demoMode = true
        startLoading()
    }

    /**
     * Back, from either the system or the action bar arrow, calls goToTracking.
     */
    override fun onBackPressed() {
        goToTracking()
    }

    override fun onClick(v: View) {
        val message: MessageDialog
        // Each help icon opens a MessageDialog with its own text and fragment tag; other ids do
        // nothing.
        when (v.getId()) {
            R.id.ivHelpCreditiGen -> {
                message = MessageDialog.create(getString(R.string.help_crediti_generale))
                message.show(supportFragmentManager, "help_crediti_generale")
            }

            R.id.ivHelpAcquistiSquadraGen -> {
                message = MessageDialog.create(getString(R.string.help_squadre_generale))
                message.show(supportFragmentManager, "help_squadre_generale")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout based on the binding
        binding = StatisticheGeneraliBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registers this activity as the app's current one; onResume does the same again.
        app.currentActivity = this

        setupActionBar()

        val currentFanta = app.state.league
        fanta = currentFanta
        if (currentFanta != null) {
            // Without a current fanta, participants stays empty and the help icons get no listener.
            participants = app.database.participantDao().findByFanta(currentFanta.id)

            binding.helpCrediti.setOnClickListener(this)
            binding.helpAcquistiSquadra.setOnClickListener(this)
        }

        // Gives 1 - 4 * 0.23 = 0.08 with the fixed bar sizes, so changing barWidth or barSpacing
        // changes the gap, and the group width stays 1.
        this.groupSpace = 1 - ((this.barSpacing + this.barWidth) * (4))

        // Test-lab runs start in demo mode, so onResume loads them without checking the
        // subscription.
        demoMode = app.isTestLab
    }

    override fun onResume() {
        super.onResume()

        app.currentActivity = this

        // Checked on every resume: demo mode, or an active "semestral_subscription", starts a
        // load, which redraws the chart each time.
        if (demoMode || BillingManager.getOrCreate()
                .hasActiveSubscription("semestral_subscription")
        ) {
            startLoading()
        } else {
            AlternativeDialog(AlternativeDialog.DialogMode.DEMO).show()
        }
    }
}
