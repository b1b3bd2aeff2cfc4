/*
 * Main tracking screen: lays out one tile per participant of the current league in a table of two
 * or three rows. onCreate loads the league's participants and personal notes, wires six toolbar
 * icons to this activity's onClick, may start a quotation sync, and shows either the privacy
 * dialog or an ad. onResume clears the selected participant and rebuilds the table through
 * fillRows, which calls createPlayerView for each participant. Each tile reads credits and role
 * counts from the database and writes name edits back as they happen. Tapping a tile stores that
 * participant in shared state before opening the detail screen.
 */
package com.telrivex.fantatracking.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TableRow
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.analytics.PlayerSyncManager
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.billing.ViewOffsets
import com.telrivex.fantatracking.binding.ActivityTrackingBinding
import com.telrivex.fantatracking.binding.TrackingSinglePlayerBinding
import com.telrivex.fantatracking.data.model.PersonalNote
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.dialogs.PrivacyPolicyDialog
import com.telrivex.fantatracking.dialogs.SearchPlayerDialogFragment

class TrackingActivity: BaseActivity(), View.OnClickListener
{
    private lateinit var binding: ActivityTrackingBinding

    private var participants: List<Participant> = ArrayList<Participant>()
    private var participantCount = 0 // is always initialized equals to participants.count()


    // Keeps a tile's name field and its Participant in sync: on every text change, the trimmed
    // name is set on the participant and an insert is issued on the calling thread.
    private class PlayerNameWatcher(
        private val participant: Participant,
        private val playerBinding: TrackingSinglePlayerBinding,
        private val activity: TrackingActivity)
        : TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        {
            // Reads the field itself rather than s; both hold the same current text.
            val name = this.playerBinding.playerName.text.toString()
            this.participant.name = name.trim()
            this.activity.app.database.participantDao().insert(this.participant)
        }
    }


    // The parameter is nullable, but the !! below throws on null, so callers must pass a
    // participant.
    private fun createPlayerView(participant: Participant?): View?
    {
        val playerBinding = TrackingSinglePlayerBinding.inflate(layoutInflater, null, false)

        // With an empty name, the field keeps whatever the layout gives it.
        if (participant!!.name.length > 0) {
            playerBinding.playerName.setText(participant.name)
        }
        // The watcher is attached after setText, so filling in the stored name does not trigger a
        // database write.
        playerBinding.playerName.addTextChangedListener(PlayerNameWatcher(participant, playerBinding, this))


        val purchases = this.app.database.playerPurchaseDao().findByParticipant(participant.participantId)
        playerBinding.creditsLeft.setText(participant.computeRemainingCredits(purchases).toString())

        // Role counts use only the unsold purchases, while the credits above use every purchase
        // of the participant.
        val players = this.app.database.playerPurchaseDao().findOwnedByParticipant(participant.participantId)

        val league = this.app.state.league!!
        // League type 0 shows four role counts. Any other type hides three of the role boxes and
        // puts the total number of owned players in the defenders field.
        if (league.type == 0)
        {
            // classic mode
            playerBinding.goalkeepersLayout.visibility  = View.VISIBLE
            playerBinding.midfieldersLayout.visibility  = View.VISIBLE
            playerBinding.attackersLayout.visibility    = View.VISIBLE
            playerBinding.goalkeepers.setText(participant.countByBroadRole("Portiere", players).toString())
            playerBinding.defenders.setText(participant.countByBroadRole("Difensore", players).toString())
            playerBinding.midfielders.setText(participant.countByBroadRole("Centrocampista", players).toString())
            playerBinding.attackers.setText(participant.countByBroadRole("Attaccante", players).toString())
        }
        else
        {
            // mantra mode
            playerBinding.goalkeepersLayout.visibility  = View.GONE
            playerBinding.midfieldersLayout.visibility  = View.GONE
            playerBinding.attackersLayout.visibility    = View.GONE
            // For example, a participant owning 3 unsold players shows "3" here, whatever their
            // roles.
            playerBinding.defenders.setText(players.size.toString())
        }

        // pone a schermo la pagina con il dettaglio del giocatore
        playerBinding.playerCountingLayout.setOnClickListener {
            // Set before navigating so the detail screen sees this participant; onResume clears it
            // again on return.
            this.app.state.participant = participant
            this.goToDettaglioPartecipante()
        }

        return playerBinding.getRoot()
    }


    // Up to 10 participants use 2 rows, and more use 3. Each case's counters add up to
    // participantCount; for example, 13 gives 5+4+4. Any count not listed leaves all counters at zero,
    // so the rows stay empty and only an error is logged.
    private fun fillRows()
    {
        var rows: Int
        val counters = IntArray(3)

        if (participantCount <= 10) { rows = 2 }
        else { rows = 3 }


        when (participantCount)
        {
            6 -> {
                counters[0] = 3
                counters[1] = 3
            }
            7 -> {
                counters[0] = 4
                counters[1] = 3
            }
            8 -> {
                counters[0] = 4
                counters[1] = 4
            }
            9 -> {
                counters[0] = 5
                counters[1] = 4
            }
            10 -> {
                counters[0] = 5
                counters[1] = 5
            }
            11 -> {
                counters[0] = 4
                counters[1] = 4
                counters[2] = 3
            }
            12 -> {
                counters[0] = 4
                counters[1] = 4
                counters[2] = 4
            }
            13 -> {
                counters[0] = 5
                counters[1] = 4
                counters[2] = 4
            }
            14 -> {
                counters[0] = 5
                counters[1] = 5
                counters[2] = 4
            }
            15 -> {
                counters[0] = 5
                counters[1] = 5
                counters[2] = 5
            }
            16 -> {
                counters[0] = 6
                counters[1] = 5
                counters[2] = 5
            }
            else -> Log.e("TrackingPage", ("Caso non previsto WTF: " + participantCount))
        }

        // The table's weightSum equals the row count, so each row takes an equal share of the
        // height.
        this.binding.trackingTable.weightSum = rows.toFloat()
        var index = 0
        for (i in 0 until rows)
        {
            // Rows are looked up by resource name at runtime, so the layout must contain row_0,
            // row_1 and, for three rows, row_2.
            val tableRow = this.findViewById<TableRow>(this.resources
                .getIdentifier("row_" + i, "id", this.packageName)
            )

            // fillRows runs on every onResume; clearing the row first stops tiles from piling up
            // on each return.
            tableRow.removeAllViews()
            tableRow.weightSum = counters[i].toFloat() //Set total sum equal to number of columns

            for (j in 0 until counters[i])
            {
                // index runs across rows in database order. For 7 participants, indices 0 to 3
                // fill row 0 and indices 4 to 6 fill row 1.
                val participant: Participant? = participants[index]
                index++

                val view = this.createPlayerView(participant)
                // A width of 0 with weight 1 shares the row equally.
                val params = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f)
                tableRow.addView(view, params)
            }
        }
    }


    // Passes the anchor view's position and size to the dialog. xPos is the view's left offset
    // plus its width, which is its right edge, and yPos is its top offset; with no view, all four
    // values are 0.
    private fun showSearchDialog(view: View?)
    {
        val yPos: Int
        val xPos: Int
        val width: Int
        val height: Int
        if (view != null)
        {
            xPos   = view.width + ViewOffsets.getLeftOffset(view, null)
            yPos   = ViewOffsets.getTopOffset(view, null)
            width  = view.width
            height = view.height
        }
        else
        {
            xPos   = 0
            yPos   = 0
            width  = 0
            height = 0
        }

        //Instantiate the DialogFragment using the factory
        val dialog = SearchPlayerDialogFragment.newInstance(yPos, xPos, height, width)
        dialog.show(supportFragmentManager, "cerca_giocatore")
    }


    override fun onBackPressed()
    {
        this.goToHome()
    }


    // Ids not listed here are ignored.
    override fun onClick(view: View)
    {
        when(view.getId())
        {
            R.id.ivCercaGiocatore ->
            {
                this.showSearchDialog(view)
            }

            R.id.ivLastTrasferimenti ->
            {   this.goToTrasferimenti()
            }

            R.id.ivListaSvincolati ->
            {
                this.goToSvincolati()
            }

            R.id.ivChartGenerali ->
            {
                this.goToStatisticheGenerali()
            }

            R.id.ivIniziaAsta ->
            {
                this.goToAsta()
            }

            R.id.ivSettings ->
            {
                this.goToSettings()
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.binding = ActivityTrackingBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)
        this.app.currentActivity = this


        // fetch all data from local db
        val league = this.app.state.league!!
        this.participants     = this.app.database.participantDao().findByFanta(league.id)
        // participantCount is set together with participants, which fillRows relies on.
        this.participantCount = participants.size

        this.app.state.personalNotes = this.app.database.personalNoteDao().findByFanta(league.id) as ArrayList<PersonalNote>


        // chart icon
        this.binding.chartIcon.visibility = if (league.type == 1) View.GONE else View.VISIBLE


        // setup all click listeners
        this.binding.searchIcon.setOnClickListener(this)
        this.binding.startAuctionIcon.setOnClickListener(this)
        this.binding.freeAgentsIcon.setOnClickListener(this)
        this.binding.chartIcon.setOnClickListener(this)
        this.binding.lastTransfersIcon.setOnClickListener(this)
        this.binding.settingsIcon.setOnClickListener(this)


        // The sync starts when there is no active subscription, or when no sync value has been
        // stored yet. Subscribers with a stored value skip it.
        val lastSync = this.app.database.settingDao().findOrCreate("sync_quotazioni", "")
        if ( !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")
            || StringUtils.isBlankOrNull(lastSync.value))
        {
            val syncManager = PlayerSyncManager.getInstance(this.getApplicationContext())
            syncManager.startSync(this.binding.contentLayout)
        }


        val privacyPolicyAndTac = this.app.database.settingDao().findOrCreate("pp_and_tac_read", "0")
        // The value "0", also the default created here, means the policy has not been accepted.
        // Only one of the dialog and the ad is shown in a single onCreate.
        if (privacyPolicyAndTac.value == "0")
        {
            // privacy policy and t&c
            PrivacyPolicyDialog().show(supportFragmentManager, "pp_and_tac_acceptance")
        }
        else
        {
            // interstitial ad
            this.app.getAds().showAd()
        }
    }


    public override fun onResume()
    {
        super.onResume()
        // Set again here because returning from another screen leaves that screen registered.
        this.app.currentActivity = this

        // the selected participant is no longer valid
        this.app.state.participant = null
        // Rebuilt on every resume so that credits, role counts and names reflect changes made on
        // other screens.
        this.fillRows()
        this.app.reviewPrompter.maybeRequestReview()
    }
}
