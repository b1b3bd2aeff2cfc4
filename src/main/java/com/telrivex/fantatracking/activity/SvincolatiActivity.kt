/*
 * Lists the players of the current league that are active and not owned by anyone, shows only one
 * role at a time, and sorts them by name, price or team. onCreate takes role, sort key and scroll
 * position from saved state, then from intent extras, and otherwise uses defaults. It then builds
 * the header and role toggles and reads the players once. The role toggles and sort radios only
 * change roleFilter or sortKey, and each change reruns applyFilters on the in-memory list. Picking
 * a player opens AstaActivity when there is no participant and AcquistoActivity otherwise. The
 * intent carries the same keys restoreState reads, and this screen finishes.
 */
package com.telrivex.fantatracking.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.adapter.ReleasedPlayerAdapter
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.ActivitySvincolatiBinding
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import io.reactivex.functions.Consumer

/**
 * Acts as the click listener for the three sort radios and the checked-change listener for every
 * role toggle, so both kinds of input end in applyFilters.
 */
class SvincolatiActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // Config
    private lateinit var leagueConfig: Fanta
    /**
     * When null, the screen works at league level: picking a player goes to the auction screen,
     * the header shows the league name, and back goes to tracking.
     */
    private var participant: Participant? = null

    // Members
    private var allPlayers: List<Player> = listOf()
    /**
     * The subset on screen after the role filter and sort; a player's index here is what gets sent
     * as "position".
     */
    private var filteredPlayers: List<Player> = listOf()
    /**
     * Filled by setupRoleToggles with either the 4 classic or the 11 Mantra toggles;
     * onCheckedChanged walks it to keep a single toggle checked.
     */
    private lateinit var roleToggles: ArrayList<ToggleButton>

    // State
    private var sortKey = ""
    /**
     * Holds a role code such as "P" or "Dc", matched against Player.role in classic leagues and
     * Player.mantraRoles otherwise.
     */
    private var roleFilter = ""
    /**
     * Index to scroll to after each rebuild; it is only set from saved state or extras, never from
     * scrolling here.
     */
    private var listPosition = 0

    // Views
    private lateinit var binding: ActivitySvincolatiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySvincolatiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        app.currentActivity = this

        val extras = intent.extras

        // Saved state wins over extras. Missing keys fall back to "P", "nome" and 0 inside
        // restoreState, so extras without these keys act like the default branch.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else if (extras != null) {
            restoreState(extras)
        } else {
            roleFilter = "P"
            sortKey = "nome"
            listPosition = 0
        }

        // Throws if no league is selected; setupActionBar and setupRoleToggles below both need
        // leagueConfig set.
        leagueConfig = app.state.league!!

        participant = app.state.participant

        setupActionBar()

        // Must run after roleFilter is restored, because it picks the initially checked toggle
        // from roleFilter.
        setupRoleToggles()

        binding.nameRadio.setOnClickListener(this)
        binding.priceRadio.setOnClickListener(this)
        binding.teamRadio.setOnClickListener(this)

        // setChecked does not fire the OnClickListener, so this only syncs the radios with sortKey
        // and triggers no filtering.
        if (sortKey == "quotazione_attuale") {
            binding.priceRadio.setChecked(true)
        } else if (sortKey == "squadra") {
            binding.teamRadio.setChecked(true)
        } else {
            binding.nameRadio.setChecked(true)
        }

        // type 0 is the classic game, anything else is Mantra
        if (app.state.league!!.type == 0) {
            binding.headerBinding.llRuoliMantraGiocatoreSvincolato.setVisibility(View.GONE)
            binding.headerBinding.llRuoloGiocatoreSvincolato.setVisibility(View.VISIBLE)
        } else {
            binding.headerBinding.llRuoliMantraGiocatoreSvincolato.setVisibility(View.VISIBLE)
            binding.headerBinding.llRuoloGiocatoreSvincolato.setVisibility(View.GONE)
        }

        binding.svincolatiRecycler.setLayoutManager(LinearLayoutManager(getApplicationContext()))
        binding.svincolatiRecycler.setHasFixedSize(true)

        // Players are read once here, and every later role or sort change filters this list in
        // memory. Players still owned by any participant of the league are left out.
        val ownedIds = app.database.playerPurchaseDao().listActivePlayers(leagueConfig.id).map { it.playerId }
        // ownedIds holds the player ids of the league's active purchases, and a player is kept
        // only if isActive and not in that list.
        allPlayers = app.database.playerDao().findAll().filter { it.isActive && it.id !in ownedIds }

        // Needed because the initial toggle check in setupRoleToggles already ran applyFilters
        // while allPlayers was still empty, which showed the empty-state text.
        applyFilters()
    }

    /**
     * Keys match those restoreState reads, so a recreated activity gets back the same role, sort
     * and scroll index.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("ruolo", roleFilter)
        savedInstanceState.putString("orderBy", sortKey)
        savedInstanceState.putInt("position", listPosition)
    }

    override fun onResume() {
        super.onResume()

        // Throws if getOrCreate returns null. The dialog is shown on every resume while free usage
        // is expired and the "semestral_subscription" product is not active.
        val consent = ConsentManager.getOrCreate()!!
        if (consent.isFreeUsageExpired() && !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")) {
            val dialog = AlternativeDialog()
            dialog.show()
        }
    }

    /**
     * Back goes to tracking when no participant is set and to the participant detail otherwise;
     * the header back button also ends here.
     */
    override fun onBackPressed() {
        if (participant == null) {
            goToTracking()
        } else {
            goToDettaglioPartecipante()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            goToDettaglioPartecipante()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Reacts only to the three sort radios; each sets sortKey and refilters at once.
     */
    override fun onClick(v: View) {
        if (v.getId() == R.id.rbNome) {
            sortKey = "nome"
            applyFilters()
        } else if (v.getId() == R.id.rbQuotazione) {
            sortKey = "quotazione_attuale"
            applyFilters()
        } else if (v.getId() == R.id.rbSquadra) {
            sortKey = "squadra"
            applyFilters()
        }
    }

    /**
     * Maps the checked toggle's label to a role code by comparing it with string resources, so a
     * label that matches none leaves roleFilter unchanged. Unchecking the other toggles calls this
     * method again with isChecked false. That call finds the new toggle checked and runs
     * applyFilters with the new role, so a switch from "D" to "C" filters twice.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val selectedRole = buttonView.getText().toString()
            if (leagueConfig.type == 0) {
                if (selectedRole == getString(R.string.portieri_abbreviato)) {
                    roleFilter = "P"
                } else if (selectedRole == getString(R.string.difensori_abbreviato)) {
                    roleFilter = "D"
                } else if (selectedRole == getString(R.string.centrocampisti_abbreviato)) {
                    roleFilter = "C"
                } else if (selectedRole == getString(R.string.attaccanti_abbreviato)) {
                    roleFilter = "A"
                }
            } else {
                // Mantra labels map to codes separate from the classic ones; "C" and "A" appear in
                // both sets, while the goalkeeper is "Por" here and "P" in classic.
                if (selectedRole == getString(R.string.portieri_abbreviato_mantra)) {
                    roleFilter = "Por"
                } else if (selectedRole == getString(R.string.difensori_sinitro_abbreviato_mantra)) {
                    roleFilter = "Ds"
                } else if (selectedRole == getString(R.string.difensori_centrale_abbreviato_mantra)) {
                    roleFilter = "Dc"
                } else if (selectedRole == getString(R.string.difensori_destro_abbreviato_mantra)) {
                    roleFilter = "Dd"
                } else if (selectedRole == getString(R.string.centrocampisti_centrale_abbreviato_mantra)) {
                    roleFilter = "C"
                } else if (selectedRole == getString(R.string.mediani_abbreviato_mantra)) {
                    roleFilter = "M"
                } else if (selectedRole == getString(R.string.esterni_abbreviato_mantra)) {
                    roleFilter = "E"
                } else if (selectedRole == getString(R.string.ala_abbreviato_mantra)) {
                    roleFilter = "W"
                } else if (selectedRole == getString(R.string.trequartista_abbreviato_mantra)) {
                    roleFilter = "T"
                } else if (selectedRole == getString(R.string.punta_centrale_abbreviato_mantra)) {
                    roleFilter = "Pc"
                } else if (selectedRole == getString(R.string.attaccanti_abbreviato_mantra)) {
                    roleFilter = "A"
                }
            }

            for (toggle in roleToggles) {
                if (toggle !== buttonView) {
                    toggle.setChecked(false)
                }
            }
        } else {
            // Keeps at least one role selected. Tapping the only checked toggle unchecks it, no
            // other is checked, and it is checked again. That re-check comes back through the
            // isChecked branch, which sets the same role and filters, so the return skips a second
            // filter.
            var otherChecked = false

            for (toggle in roleToggles) {
                if (toggle !== buttonView && toggle.isChecked()) {
                    otherChecked = true
                    break
                }
            }

            if (!otherChecked) {
                buttonView.setChecked(true)
                return
            }
        }

        applyFilters()
    }

    /**
     * Row taps go to the auction screen when no participant is set and to the purchase screen
     * otherwise.
     */
    private val onPlayerSelect = Consumer<Player> { player ->
        if (participant == null) {
            openAsta(player)
        } else {
            openAcquisto(player)
        }
    }

    /**
     * Taps on a row's stats control open the player statistics screen.
     */
    private val onPlayerDetails = Consumer<Player> { player ->
        goToStatisticheGiocatore(player)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        roleFilter = savedInstanceState.getString("ruolo", "P")
        sortKey = savedInstanceState.getString("orderBy", "nome")
        listPosition = savedInstanceState.getInt("position", 0)
    }

    private fun openAcquisto(player: Player) {
        val intent = Intent(this, AcquistoActivity::class.java)
        intent.putExtra("idGiocatore", player.id)
        intent.putExtra("ruolo", roleFilter)
        intent.putExtra("orderBy", sortKey)
        // indexOf finds the tapped player in the list on screen, so a screen that passes this
        // extra back can reopen this list scrolled to that row.
        intent.putExtra("position", filteredPlayers.indexOf(player))

        startActivity(intent)
        // finish removes this screen from the back stack.
        finish()
    }

    private fun openAsta(player: Player) {
        val intent = Intent(this, AstaActivity::class.java)
        intent.putExtra("idGiocatore", player.id)
        intent.putExtra("ruolo", roleFilter)
        intent.putExtra("orderBy", sortKey)
        intent.putExtra("position", filteredPlayers.indexOf(player))

        startActivity(intent)
        finish()
    }

    /**
     * Rebuilds the list from allPlayers on every call. Classic leagues need an exact role match,
     * while Mantra leagues use a contains test on mantraRoles. An unknown sortKey keeps the
     * filtered order.
     */
    private fun applyFilters() {
        if (leagueConfig.type == 0) {
            filteredPlayers = allPlayers.filter{ it.role == roleFilter}
        } else {
            filteredPlayers = allPlayers.filter{ it.mantraRoles.contains(roleFilter)}
        }

        if (sortKey == "nome") {
            filteredPlayers = filteredPlayers.sortedBy{ it.name }
        } else if (sortKey == "quotazione_attuale") {
            // Sorts ascending and then reverses, giving highest price first; players with equal
            // prices also come out in reversed order.
            filteredPlayers = filteredPlayers.sortedBy{ it.currentPrice }.reversed()
        } else if (sortKey == "squadra") {
            filteredPlayers = filteredPlayers.sortedBy{ it.team }
        }

        // A new adapter is made and subscribed on each call, and the list scrolls back to the same
        // listPosition every time. An empty result hides the list and shows the no-players text.
        if (filteredPlayers.isNotEmpty()) {
            val adapter = ReleasedPlayerAdapter(this, filteredPlayers)
            adapter.rowClicks.subscribe(onPlayerSelect)
            adapter.statsClicks.subscribe(onPlayerDetails)
            binding.svincolatiRecycler.setAdapter(adapter)
            binding.svincolatiRecycler.scrollToPosition(listPosition)
            binding.svincolatiRecycler.setVisibility(View.VISIBLE)
            binding.noSvincolatiText.setVisibility(View.GONE)
        } else {
            binding.svincolatiRecycler.setVisibility(View.GONE)
            binding.noSvincolatiText.setVisibility(View.VISIBLE)
        }
    }

    private fun setupActionBar() {
        val actionBarBinding = CustomActionBarBinding.inflate(layoutInflater)

        // Throws if the activity has no support action bar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayUseLogoEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(actionBarBinding.root)
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))

        if (participant != null) {
            val purchases = app.database.playerPurchaseDao().findByParticipant(participant!!.participantId)
            actionBarBinding.playerNameText.setText(participant!!.name)
            // Remaining credits are computed from all purchases recorded for this participant.
            actionBarBinding.creditsText.setText(participant!!.computeRemainingCredits(purchases).toString())
            actionBarBinding.creditsIcon.setVisibility(View.VISIBLE)
            actionBarBinding.creditsText.setVisibility(View.VISIBLE)
        } else {
            actionBarBinding.playerNameText.setText(leagueConfig.name)
            actionBarBinding.creditsIcon.setVisibility(View.GONE)
            actionBarBinding.creditsText.setVisibility(View.GONE)
        }

        // Routes the custom back button through onBackPressed so it leads to the same screens as
        // the system back key.
        actionBarBinding.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Shows the classic or the Mantra toggle row according to league type. Listeners are attached
     * before the initial setChecked, so that check runs onCheckedChanged, which reads roleFilter
     * back from the toggle label and filters. Any role without its own toggle falls to the
     * goalkeeper: a classic league given "Por" ends with roleFilter "P".
     */
    private fun setupRoleToggles() {
        if (leagueConfig.type == 0) {
            binding.roleLayout.setVisibility(View.VISIBLE)
            binding.mantraRoleLayout.setVisibility(View.GONE)

            roleToggles = ArrayList<ToggleButton>()
            roleToggles.add(binding.goalkeeperToggle)
            roleToggles.add(binding.defenderToggle)
            roleToggles.add(binding.midfielderToggle)
            roleToggles.add(binding.attackerToggle)

            binding.goalkeeperToggle.setOnCheckedChangeListener(this)
            binding.defenderToggle.setOnCheckedChangeListener(this)
            binding.midfielderToggle.setOnCheckedChangeListener(this)
            binding.attackerToggle.setOnCheckedChangeListener(this)

            when (roleFilter) {
                "A" -> binding.attackerToggle.setChecked(true)
                "C" -> binding.midfielderToggle.setChecked(true)
                "D" -> binding.defenderToggle.setChecked(true)
                else -> binding.goalkeeperToggle.setChecked(true)
            }
        } else {
            binding.roleLayout.setVisibility(View.GONE)
            binding.mantraRoleLayout.setVisibility(View.VISIBLE)

            roleToggles = ArrayList<ToggleButton>()
            roleToggles.add(binding.goalkeeperMantraToggle)
            roleToggles.add(binding.leftDefenderMantraToggle)
            roleToggles.add(binding.centralDefenderMantraToggle)
            roleToggles.add(binding.rightDefenderMantraToggle)
            roleToggles.add(binding.centralMidfielderMantraToggle)
            roleToggles.add(binding.midfielderMantraToggle)
            roleToggles.add(binding.esternoMantraToggle)
            roleToggles.add(binding.alaMantraToggle)
            roleToggles.add(binding.playmakerMantraToggle)
            roleToggles.add(binding.attackerMantraToggle)
            roleToggles.add(binding.centralForwardMantraToggle)

            binding.goalkeeperMantraToggle.setOnCheckedChangeListener(this)
            binding.leftDefenderMantraToggle.setOnCheckedChangeListener(this)
            binding.centralDefenderMantraToggle.setOnCheckedChangeListener(this)
            binding.rightDefenderMantraToggle.setOnCheckedChangeListener(this)
            binding.centralMidfielderMantraToggle.setOnCheckedChangeListener(this)
            binding.midfielderMantraToggle.setOnCheckedChangeListener(this)
            binding.esternoMantraToggle.setOnCheckedChangeListener(this)
            binding.alaMantraToggle.setOnCheckedChangeListener(this)
            binding.playmakerMantraToggle.setOnCheckedChangeListener(this)
            binding.attackerMantraToggle.setOnCheckedChangeListener(this)
            binding.centralForwardMantraToggle.setOnCheckedChangeListener(this)

            when (roleFilter) {
                "A" -> binding.attackerMantraToggle.setChecked(true)
                "C" -> binding.centralMidfielderMantraToggle.setChecked(true)
                "E" -> binding.esternoMantraToggle.setChecked(true)
                "M" -> binding.midfielderMantraToggle.setChecked(true)
                "T" -> binding.playmakerMantraToggle.setChecked(true)
                "W" -> binding.alaMantraToggle.setChecked(true)
                "Dd" -> binding.rightDefenderMantraToggle.setChecked(true)
                "Dc" -> binding.centralDefenderMantraToggle.setChecked(true)
                "Ds" -> binding.leftDefenderMantraToggle.setChecked(true)
                "Pc" -> binding.centralForwardMantraToggle.setChecked(true)
                else -> binding.goalkeeperMantraToggle.setChecked(true)
            }
        }
    }
}
