/*
 * Shows one player's statistics: a header with name, prices, roles and team, a list of per-season
 * totals, and a line chart of one chosen stat across the 38 matchdays of a chosen season. onCreate
 * reads the player id and loads the player and its season totals from the local database. Picking
 * a season in the spinner or a stat radio button calls refreshData. refreshData either asks the
 * remote API for fresh matchday records, at most once per calendar day per player and season, or
 * redraws straight from local records. Chart drawing relies on fields shared between methods:
 * buildChartEntries fills maxVote, minVote and statLabel, and loadChart then reads them, so that
 * order must hold.
 */
package com.telrivex.fantatracking.activity

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.analytics.CallNameHelper
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.billing.NetworkUtils
import com.telrivex.fantatracking.billing.RoleViewFactory
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.binding.SeasonStatsBinding
import com.telrivex.fantatracking.binding.StatisticheGiocatoreBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PlayerRecord
import com.telrivex.fantatracking.data.model.PlayerStats
import com.telrivex.fantatracking.data.model.SeasonPlayer
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import com.telrivex.fantatracking.dialogs.PlayerNoteDialog
import com.telrivex.fantatracking.api.ApiClient
import com.telrivex.fantatracking.api.TrackingApi
import com.telrivex.fantatracking.retrofit.models.requests.UpdateGiornataRequest
import com.telrivex.fantatracking.retrofit.models.responses.UpdateGiornataResponse
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Also acts as the listener of the stat RadioGroup, so onCheckedChanged below receives every stat
 * change.
 */
class StatisticheGiocatoreActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    private lateinit var binding: StatisticheGiocatoreBinding

    /**
     * Set in onCreate from the database; every later method reads its id, role or prices, so it
     * must be initialised before anything else runs.
     */
    private lateinit var giocatore: Player
    /**
     * Null when no participant is in app state; the action bar then shows a generic title and
     * hides the credits.
     */
    private var participant: Participant? = null
    private var seasonStats: List<PlayerStats>? = null

    /**
     * Y-axis bounds of the chart. buildChartEntries resets and computes them, and loadChart
     * applies them.
     */
    private var maxVote = 0f
    private var minVote = 0f

    /**
     * Stat code 0..10 matching the branches of buildChartEntries and onCheckedChanged. Any other
     * value plots zeros with no label.
     */
    private var statType = 0
    /**
     * Season labels such as "2023-24", newest first, used as the spinner's items.
     */
    private var seasonLabels: MutableList<String> = ArrayList()
    private var selectedSeason = ""
    /**
     * Last sync timestamp for the selected player and season. refreshData reloads it from the
     * database before use; only its first ten characters are compared.
     */
    private var lastSyncDate = "2000-01-01 00:00:00"
    private var statLabel = ""

    // RUNNABLES

    private val chartTask = Runnable { loadChart() }

    /**
     * Runs showSeasonStats on a plain Thread started from bindPlayerHeader.
     */
    private val seasonStatsTask = Runnable { showSeasonStats() }
    /**
     * Guards the season rows so they are added only once, even though bindPlayerHeader runs on
     * every resume.
     */
    private var seasonRowsShown = false

    /**
     * Inflates one row per season off the UI thread and posts visibility changes and each addView
     * back to it. A null or empty list shows the "no past season" view instead.
     */
    private fun showSeasonStats() {
        if (seasonStats == null || seasonStats!!.isEmpty()) {
            runOnUiThread {
                binding.stagioniStats.visibility = View.GONE
                binding.noPastSeason.visibility = View.VISIBLE
            }
        } else {
            runOnUiThread {
                binding.stagioniStats.visibility = View.VISIBLE
                binding.noPastSeason.visibility = View.GONE
            }

            for (stats in seasonStats!!) {
                val bindingStagione = SeasonStatsBinding.inflate(layoutInflater, binding.stagioniStats, false)

                bindingStagione.tvSeasonLabel.text = stats.season
                bindingStagione.tvSeasonLabel.typeface = null
                bindingStagione.tvSeasonLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.difensori))

                bindStatView(bindingStagione.tvSeasonPartiteGiocate, stats.matchesPlayed.toString())
                bindStatView(bindingStagione.tvSeasonMediaVoto, stats.averageRating)
                bindStatView(bindingStagione.tvSeasonFantaMedia, stats.fantaAverage)
                // The goals cell counts goals plus penalties scored; the chart's goals stat (code
                // 2) adds them the same way.
                bindStatView(bindingStagione.tvSeasonGolFatti, (stats.goalsScored + stats.penaltiesScored).toString())
                bindStatView(bindingStagione.tvSeasonGolSubiti, stats.goalsConceded.toString())
                bindStatView(bindingStagione.tvSeasonRigoriParati, stats.penaltiesSaved.toString())
                bindStatView(bindingStagione.tvSeasonRigoriSegnati, stats.penaltiesScored.toString())
                bindStatView(bindingStagione.tvSeasonRigoriSbagliati, stats.penaltiesMissed.toString())
                bindStatView(bindingStagione.tvSeasonAssist, stats.assists.toString())
                bindStatView(bindingStagione.tvSeasonAmmonizioni, stats.yellowCards.toString())
                bindStatView(bindingStagione.tvSeasonEspulsioni, stats.redCards.toString())
                bindStatView(bindingStagione.tvSeasonAutogol, stats.ownGoals.toString())

                runOnUiThread { binding.stagioniStats.addView(bindingStagione.root) }
            }
        }
    }

    // METODI ACTIVITY

    override fun onCreate(savedInstanceState: Bundle?) {
        // The player id comes from saved state first, so a recreated activity keeps its player
        // even if the extras differ. Without either source it stays -1.
        super.onCreate(savedInstanceState)

        binding = StatisticheGiocatoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        app.currentActivity = this

        val extras = intent.extras

        var playerId = -1

        if (savedInstanceState != null)
            playerId = savedInstanceState.getInt("idGiocatore", -1)
        else if (extras != null)
            playerId = extras.getInt("idGiocatore", -1)

        // Built before giocatore is set. Selecting a season later calls refreshData, which needs
        // giocatore, so setting the spinner adapter here must not trigger a selection callback
        // synchronously.
        setupSeasonSpinner()

        participant = app.state.participant
        // Requires a stored player with this id; the !! throws otherwise.
        giocatore = app.database.playerDao().findById(playerId)!!
        seasonStats = app.database.playerStatsDao().findByPlayer(playerId)

        // Goalkeepers ("P") default to goals conceded (code 3), everyone else to goals scored
        // (code 2). The radio is checked before the listener is attached, so this does not trigger
        // refreshData.
        if (giocatore.role == "P") {
            binding.golSubitiRadio.isChecked = true
            statType = 3
        } else
            statType = 2

        binding.statisticheStagioneGroup.setOnCheckedChangeListener(this)

        setupActionBar()
    }

    override fun onResume() {
        super.onResume()

        // Content is bound only when free usage has not expired or the subscription is active.
        // Otherwise the alternative dialog is shown on every resume and the header is never
        // filled.
        if (ConsentManager.getOrCreate()!!.isFreeUsageExpired() && !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription"))
            AlternativeDialog().show()
        else
            bindPlayerHeader()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Finishes the activity directly; both the home item and the custom back button end up here.
     */
    override fun onBackPressed() { super.finish() }

    // METODI UTILI

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Read back in onCreate under the same key.
        savedInstanceState.putInt("idGiocatore", giocatore.id)
    }

    /**
     * Gives every season cell the same look: black text, default typeface and the dark box
     * background.
     */
    private fun bindStatView(view: TextView, text: String) {
        view.text = text
        view.setTextColor(ContextCompat.getColor(this, R.color.black))
        view.typeface = null
        view.background = ContextCompat.getDrawable(this, R.drawable.box_dark)
    }

    /**
     * True only when a note exists for this player and its text is non-empty.
     */
    private fun hasNote(): Boolean {
        val note = app.state.personalNotes.firstOrNull { it.playerId == giocatore.id }
        return !note?.note.isNullOrEmpty()
    }

    /**
     * Rebuilds the whole custom action bar view. It is called again from the note dialog's
     * listener, so the note icon's red background follows the current note state.
     */
    private fun setupActionBar() {
        val customView = CustomActionBarBinding.inflate(layoutInflater)

        supportActionBar!!.let { actionBar ->
            actionBar.setDisplayShowHomeEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)

            actionBar.setCustomView(customView.root)
            actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))

            if (participant != null) {
                val purchases = app.database.playerPurchaseDao().findByParticipant(participant!!.participantId)

                customView.playerNameText.text = participant!!.name
                // Remaining credits are computed from all purchases stored for this participant.
                customView.creditsText.text = participant!!.computeRemainingCredits(purchases).toString()
            } else {
                customView.playerNameText.text = getString(R.string.statistiche_giocatore)
                customView.creditsText.visibility = View.GONE
                customView.creditsIcon.visibility = View.GONE
            }

            customView.noteIcon.visibility = View.VISIBLE
            // Red rounded background marks an existing note; with no note the background is
            // cleared.
            customView.noteIcon.background = if (hasNote()) ContextCompat.getDrawable(this, R.drawable.box_rounded_red) else null
            customView.noteIcon.setOnClickListener { view -> showNoteDialog() }

            customView.backButton.setOnClickListener { onBackPressed() }
        }
    }

    // SETUP VIEW

    private fun bindPlayerHeader() {
        AnalyticsLogger.logEvent("statisticheGiocatore")

        binding.statsScrollView.visibility = View.VISIBLE
        binding.noStats.visibility = View.GONE

        binding.nomeGiocatore.text = giocatore.name
        binding.quotazioneIniziale.text = giocatore.initialPrice.toString()
        binding.quotazioneAttuale.text = giocatore.currentPrice.toString()

        // An unchanged price counts as positive: for example 12 then 12 shows the positive icon,
        // and 12 then 11 the negative one.
        binding.andamentoStats.setImageDrawable(ContextCompat.getDrawable(this, if (giocatore.currentPrice >= giocatore.initialPrice) R.drawable.ic_andamento_positivo else R.drawable.ic_andamento_negativo))

        RoleViewFactory.populateRoleViews(this, binding.ruoliGiocatoreStats, giocatore.role, giocatore.mantraRoles)

        binding.squadraStats.setImageDrawable(giocatore.getTeamIcon(this))
        binding.squadraStats.contentDescription = giocatore.team

        // Season rows are built off the UI thread, on the first resume only. Visibility changes and
        // addView are posted back to it.
        if (!seasonRowsShown) Thread(seasonStatsTask).start()
        seasonRowsShown = true
    }

    /**
     * Lists one season per year starting from 2015. The "%d" argument is read before ++year runs,
     * so 2015 gives "2015-16". In January 2024 the loop stops before 2024, so the last label is
     * "2023-24". From August 2024 on, "2024-25" is added as well.
     */
    private fun setupSeasonSpinner() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)

        seasonLabels = mutableListOf()
        var year = 2015

        // The current season is listed only from August on
        while (year <= currentYear && !(year == currentYear && currentMonth < Calendar.AUGUST))
            seasonLabels.add(String.format(Locale.ITALY, "%d-%s", year, (++year).toString().substring(2, 4)))

        // Takes the newest season before reversing, so it matches position 0 after the reverse.
        selectedSeason = seasonLabels[seasonLabels.size - 1]
        seasonLabels.reverse()

        binding.stagioneSpinner.adapter = ArrayAdapter(this, R.layout.adapter_spinner_stagioni, seasonLabels)
        binding.stagioneSpinner.setSelection(0)

        binding.stagioneSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // Each selection reloads the sync date and redraws the chart for the newly chosen
            // season.
            override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View, position: Int, id: Long) {
                selectedSeason = seasonLabels[position]
                refreshData()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

    /**
     * Reads the local records of the selected season, turns them into entries, and styles both
     * axes and the line. The chart data is assigned here, and the animation and redraw are posted
     * to the UI thread.
     */
    private fun loadChart() {
        binding.seasonChart.setTouchEnabled(false)
        binding.seasonChart.setPinchZoom(false)

        val records = app.database.recordDao().findByPlayerAndSeason(giocatore.id, selectedSeason)

        // Must run before the Y-axis setup below, because it sets maxVote, minVote and statLabel.
        val votes = buildChartEntries(records)

        val chartXAxis = binding.seasonChart.xAxis

        chartXAxis.setGranularity(1f)
        // The X axis is fixed to matchdays 1..38 with one label each, matching the 38 entries
        // buildChartEntries always returns.
        chartXAxis.setLabelCount(38)
        chartXAxis.enableGridDashedLine(10f, 10f, 0f)
        chartXAxis.setAxisMinimum(1f)
        chartXAxis.setAxisMaximum(38f)
        chartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chartXAxis.setDrawLimitLinesBehindData(true)

        val chartYAxis = binding.seasonChart.axisLeft

        chartYAxis.removeAllLimitLines()
        chartYAxis.setAxisMaximum(maxVote)
        chartYAxis.setAxisMinimum(minVote)
        chartYAxis.setGranularity(1f)
        chartYAxis.enableGridDashedLine(10f, 10f, 0f)
        chartYAxis.setDrawZeroLine(false)
        chartYAxis.setDrawLimitLinesBehindData(false)

        binding.seasonChart.axisRight.setEnabled(false)
        binding.seasonChart.description.setEnabled(false)

        // statLabel names the plotted stat in the legend; its value comes from buildChartEntries.
        val lineDataSet = LineDataSet(votes, statLabel)

        lineDataSet.setDrawIcons(false)
        lineDataSet.enableDashedLine(10f, 5f, 0f)
        lineDataSet.enableDashedHighlightLine(10f, 5f, 0f)
        lineDataSet.setColor(Color.DKGRAY)
        lineDataSet.setCircleColor(Color.DKGRAY)
        lineDataSet.setLineWidth(1f)
        lineDataSet.setCircleRadius(3f)
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setValueTextSize(10f)
        lineDataSet.setDrawFilled(true)
        lineDataSet.setFormLineWidth(1f)
        lineDataSet.setFormLineDashEffect(DashPathEffect(floatArrayOf(10f, 5f), 0f))
        lineDataSet.setFormSize(15f)
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue))

        val chartDataList = ArrayList<ILineDataSet>()
        chartDataList.add(lineDataSet)

        val chartData = LineData(chartDataList)

        chartData.setValueFormatter(LargeValueFormatter())

        binding.seasonChart.data = chartData

        // loadChart runs on the UI thread, as the chart view may only be changed there.
        runOnUiThread {
            binding.seasonChart.animateX(2500)
            binding.seasonChart.invalidate()
        }
    }

    // GESTIONE DATI

    private fun buildChartEntries(records: List<PlayerRecord>): ArrayList<Entry> {
        // Bounds restart at zero, so after the loop minVote is never above 0 and maxVote never
        // below 0.
        maxVote = 0f
        minVote = 0f

        // One slot per matchday, empty where the player has no record
        val recordHash = HashMap<Int, PlayerRecord>()

        for (i in 1 .. 38)
            // Every matchday starts with an empty record, so days without data still plot a point.
            // Records for the same matchday overwrite earlier ones; matchdays outside 1..38 are
            // stored but never read.
            recordHash[i] = PlayerRecord()

        for (record in records)
            recordHash[record.giornata] = record

        val entries = ArrayList<Entry>()

        var vote: Float
        val defaultRecord = PlayerRecord()
        // Minimum upper bound of the Y axis: 10 for votes, 4 for counts
        var minYTop = 4f

        for (i in 1 .. 38) {
            val record = recordHash[i] ?: defaultRecord

            // statType selects both the field to plot and the legend label. Vote stats (0, 1) are
            // text parsed to Float; the other stats are counts.
            when (statType) {
                0 -> {
                    // Votes get a Y top of at least 10, while count stats keep the default of 4.
                    minYTop = 10f
                    statLabel = getString(R.string.voto_base_esteso)
                    vote = parseFloatOrZero(record.votoBase)
                }
                1 -> {
                    minYTop = 10f
                    statLabel = getString(R.string.voto_fanta_esteso)
                    vote = parseFloatOrZero(record.votoFanta)
                }
                2 -> {
                    statLabel = getString(R.string.gol_fatti_esteso)
                    vote = (record.golFatti + record.rigoriSegnati).toFloat()
                }
                3 -> {
                    statLabel = getString(R.string.gol_subiti_esteso)
                    vote = record.golSubiti.toFloat()
                }
                4 -> {
                    statLabel = getString(R.string.rigori_parati_esteso)
                    vote = record.rigoriParati.toFloat()
                }
                5 -> {
                    statLabel = getString(R.string.rigori_segnati_esteso)
                    vote = record.rigoriSegnati.toFloat()
                }
                6 -> {
                    statLabel = getString(R.string.rigori_sbagliati_esteso)
                    vote = record.rigoriSbagliati.toFloat()
                }
                7 -> {
                    statLabel = getString(R.string.assist_esteso)
                    vote = record.assist.toFloat()
                }
                8 -> {
                    statLabel = getString(R.string.ammonizioni_esteso)
                    vote = record.ammonizioni.toFloat()
                }
                9 -> {
                    statLabel = getString(R.string.espulsioni_esteso)
                    vote = record.espulsioni.toFloat()
                }
                10 -> {
                    statLabel = getString(R.string.autogol_esteso)
                    vote = record.autogol.toFloat()
                }
                else -> {
                    statLabel = ""
                    vote = 0f
                }
            }

            // The X value is the matchday number, so entry i sits at x = i on the fixed 1..38
            // axis.
            entries.add(Entry(i.toFloat(), vote))

            if (vote > maxVote)
                maxVote = vote

            if (vote < minVote)
                minVote = vote

            // After the last matchday the Y range is widened to at least 0..minYTop. For example, a
            // goals peak of 2 gives a top of 4, a vote peak of 6.5 gives 10, and a peak of 7 goals
            // stays 7.
            if (i == 38) {
                maxVote = if (maxVote > minYTop) maxVote else minYTop
                minVote = if (minVote < 0) minVote else 0f
            }
        }

        return entries
    }

    /**
     * Returns 0 for any text that does not parse as a Float, such as "6,5" with a comma, so
     * unreadable or missing votes plot at zero.
     */
    private fun parseFloatOrZero(vote: String): Float {
        var vFloat = 0f
        try {
            vFloat = vote.toFloat()
        } catch (ignored: Exception) { }
        return vFloat
    }

    /**
     * Passes the current note, if any, to the dialog. A change to the note rebuilds the action bar
     * so the icon's red background is updated.
     */
    private fun showNoteDialog() {
        val personalNote = app.state.personalNotes.firstOrNull { it.playerId == giocatore.id }

        val dialog = PlayerNoteDialog.create(personalNote, giocatore.id, object : PlayerNoteDialog.NoteChangeListener {
            override fun onNoteChanged() =
                setupActionBar()
        })

        dialog.show(supportFragmentManager, "note_giocatore")
    }

    // METODI DI AGGIORNAMENTO DATI

    private fun updateGiornate() {
        // Asks the server only for records of this player and season changed since lastSyncDate.
        val updateGiornate = UpdateGiornataRequest()
        updateGiornate.createUpdateGiornataData(giocatore.id, selectedSeason, lastSyncDate)

        val trackingApi = ApiClient.createService(TrackingApi::class.java)
        val call = trackingApi.updatePlayerDays(updateGiornate)

        call.enqueue(object : Callback<UpdateGiornataResponse> {
            override fun onResponse(call: Call<UpdateGiornataResponse>, response: Response<UpdateGiornataResponse>) {
                val responseBody = response.body()

                if (response.isSuccessful && responseBody != null && responseBody.errorStatus == 0) {
                    // Only a successful HTTP reply with errorStatus 0 updates anything: the
                    // records, then the sync stamp, then the chart.
                    val giornate = responseBody.data.listGiornate
                    val lastSync = responseBody.data.sync_giornate

                    app.database.recordDao().updateAll(giornate)

                    val seasonPlayer = SeasonPlayer()
                    // Same key format refreshData reads, for example player 123 and season
                    // "2023-24" give "123_2023-24".
                    seasonPlayer.id = String.format(Locale.ITALY, "%d_%s", giocatore.id, selectedSeason)
                    seasonPlayer.lastSync = lastSync

                    app.database.lastUpdateDao().update(seasonPlayer)

                    loadChart()
                } else if (responseBody != null && responseBody.errorStatus != 0)
                    Log.e(this.javaClass.simpleName, "Error occured on data giornate update with error: " + responseBody.errorMessage)
                else
                    Log.e(CallNameHelper.extractEndpointName(call), "Error occured on data giornate update")
            }

            override fun onFailure(call: Call<UpdateGiornataResponse?>, t: Throwable) {
                Log.e(CallNameHelper.extractEndpointName(call), "Connection error occured on giornate giocatore update: " + t.message)
            }
        })
    }

    /**
     * Syncs at most once per calendar day. The stored stamp's first ten characters are compared
     * with today's "yyyy-MM-dd". The default "2000-01-01 00:00:00" never matches, so the first
     * visit always syncs when online.
     */
    private fun refreshData() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
        lastSyncDate = app.database.lastUpdateDao().findOrCreate(String.format(Locale.ITALY, "%d_%s", giocatore.id, selectedSeason)).lastSync

        // The stored stamp must be at least ten characters long for substring(0, 10).
        if (lastSyncDate.substring(0, 10) != dateFormat.format(Date())) {
            if (NetworkUtils.isNetworkAvailable(this))
                updateGiornate()
            else {
                runOnUiThread(chartTask)
                FASnackbar.make(binding.container, getString(R.string.season_stats_connection_error)).show()
            }
        } else
            runOnUiThread(chartTask)
    }

    /**
     * The group also reports buttons that become unchecked, so only a checked button changes the
     * stat. An unknown id falls back to the same role-based default used in onCreate.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val radio = group.findViewById<RadioButton>(checkedId)

        if (radio.isChecked) {
            statType = when (checkedId) {
                R.id.rbVotoBase -> 0
                R.id.rbVotoFanta -> 1
                R.id.rbGolFatti -> 2
                R.id.rbGolSubiti -> 3
                R.id.rbRigoriParati -> 4
                R.id.rbRigoriSegnati -> 5
                R.id.rbRigoriSbagliati -> 6
                R.id.rbAssist -> 7
                R.id.rbAmmonizioni -> 8
                R.id.rbEspulsioni -> 9
                R.id.rbAutogol -> 10
                else -> if (giocatore.role != "P") 2 else 3
            }

            refreshData()
        }
    }
}
