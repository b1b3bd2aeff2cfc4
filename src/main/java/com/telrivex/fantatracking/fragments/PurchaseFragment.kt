/*
 * onViewCreated loads the purchase being edited, if its id matches a row. It fills the player
 * autocomplete, the participant spinner and the price, then wires the save button. A click runs
 * onSaveClick, which checks the inputs and the role limit. onSaveClick then either shows
 * RoleLimitDialog or calls savePurchase directly. savePurchase reloads the row, copies the form
 * into it and writes it. The chosen player lives in player, which the autocomplete listener,
 * onSaveClick and savePurchase all share.
 */
package com.telrivex.fantatracking.fragments

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.adapter.PlayerAutocompleteAdapter
import com.telrivex.fantatracking.adapter.SpinnerAdapter
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.Player
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.dialogs.RoleLimitDialog

/**
 * Purchase form hosted by AstaActivity and AcquistoActivity: assigns a player (autocomplete) to a
 * participant of the current fanta (spinner) at a price. A purchase id other than -1 edits that
 * purchase. Once saved, the host's Back decides where to go.
 */
class PurchaseFragment : Fragment(R.layout.fragment_acquisto) {
    /**
     * Taken once when the fragment is constructed, and every database and state access goes
     * through it.
     */
    private val app = App.instance
    /**
     * Stays -1 until onViewCreated reads ARG_PURCHASE_ID, and -1 is also the default when that
     * argument is missing.
     */
    private var purchaseId = -1
    /**
     * Null until a player comes from the edited purchase, from ARG_PLAYER_ID or from an
     * autocomplete pick. onSaveClick refuses to save while it is null.
     */
    private var player: Player? = null
    /**
     * These three fields are assigned only in onViewCreated. Using them earlier, for example by
     * calling savePurchase before the view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var playerField: AutoCompleteTextView
    private lateinit var participantSpinner: Spinner
    private lateinit var priceField: EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchaseId = requireArguments().getInt(ARG_PURCHASE_ID, -1)
        // purchase is null when no row matches. Every later purchase?. then falls back to the
        // new-purchase path.
        val purchase = app.database.playerPurchaseDao().findById(purchaseId)
        // The edited purchase's player takes precedence over ARG_PLAYER_ID. With neither
        // available, the lookup uses -1.
        player = app.database.playerDao().findById(purchase?.playerId ?: requireArguments().getInt(ARG_PLAYER_ID, -1))

        playerField = view.findViewById(R.id.actvGiocatoreAcquisto)
        // The free players of the league, as the free-players list shows them, and the edited purchase's player.
        val ownedIds = app.database.playerPurchaseDao().listActivePlayers(app.state.league!!.id).map { it.playerId }
        // Kotlin binds && tighter than ||, so this reads as (active and unowned) or the edited
        // purchase's own player. That player is owned but must stay pickable.
        val offered = app.database.playerDao().findAll().filter { it.isActive && it.id !in ownedIds || it.id == purchase?.playerId }
        playerField.setAdapter(PlayerAutocompleteAdapter(requireActivity(), offered))
        playerField.setOnItemClickListener { parent, _, position, _ ->
            player = parent.getItemAtPosition(position) as Player
            // filter false sets the name without re-running the adapter's filter, so the dropdown
            // does not reopen.
            playerField.setText(player!!.name, false)
        }
        player?.let { playerField.setText(it.name, false) }

        // The participant of the edited purchase, else the selected one, else the first.
        val participants = app.database.participantDao().findByFanta(app.state.league!!.id)
        participantSpinner = view.findViewById(R.id.spPartecipanteAcquisto)
        participantSpinner.adapter = SpinnerAdapter(requireActivity(), R.layout.spinner_text_item, R.id.nameView, participants)
        val participantId = purchase?.participantId ?: app.state.participant?.participantId
        // indexOfFirst gives -1 when no participant matches or participantId is null.
        // coerceAtLeast(0) turns that -1 into 0, the first row.
        participantSpinner.setSelection(participants.indexOfFirst { it.participantId == participantId }.coerceAtLeast(0))

        priceField = view.findViewById(R.id.etQuotazioneAcquisto)
        purchase?.let { priceField.setText(it.purchasePrice.toString()) }
        view.findViewById<View>(R.id.bSalvaAcquisto).setOnClickListener { onSaveClick() }
    }

    /**
     * The id of the chosen player, or -1 while none is chosen.
     */
    fun resolvePlayerId(): Int = player?.id ?: -1

    /**
     * A role limit of 0 means no limit. Otherwise, when the participant already owns that many
     * players of the role, RoleLimitDialog asks first and its OK calls savePurchase.
     */
    private fun onSaveClick() {
        val chosen = player
        // selectedItem is null when the spinner has no rows. The check below turns that case into
        // the snackbar.
        val participant = participantSpinner.selectedItem as Participant?
        if (chosen == null || participant == null || priceField.text.toString().trim().toIntOrNull() == null) {
            FASnackbar.make(requireView(), getString(R.string.field_required_acquisto)).show()
            return
        }
        val league = app.state.league!!
        // Any role other than P, D or C falls under forwardLimit.
        val limit = when (chosen.role) {
            "P" -> league.goalkeeperLimit
            "D" -> league.defenderLimit
            "C" -> league.midfielderLimit
            else -> league.forwardLimit
        }
        // The edited purchase is left out of the count, so re-saving it does not trip the limit.
        // Example: with a limit of 3 and three owned goalkeepers, one being this purchase, owned
        // is 2 and the save goes ahead.
        val owned = app.database.playerPurchaseDao().findOwnedByParticipant(participant.participantId)
            .count { it.role == chosen.role && it.purchaseId != purchaseId }
        if (limit > 0 && owned >= limit) {
            RoleLimitDialog.newInstance().show(childFragmentManager, "roleLimit")
        } else {
            savePurchase()
        }
    }

    /**
     * Stores the purchase: a new row, or the edited one with the new participant, player and price.
     */
    fun savePurchase() {
        val dao = app.database.playerPurchaseDao()
        val purchase = dao.findById(purchaseId) ?: PurchasedPlayer()
        // These casts and player!! rely on onSaveClick having checked the form. With no player
        // chosen this throws NullPointerException, and an unparsable price throws
        // NumberFormatException at toInt.
        purchase.participantId = (participantSpinner.selectedItem as Participant).participantId
        purchase.playerId = player!!.id
        purchase.role = player!!.role
        purchase.mantraRoles = player!!.mantraRoles
        purchase.purchasePrice = priceField.text.toString().trim().toInt()
        // A purchaseId of 0 takes the insert branch. Any other value updates the row loaded above.
        if (purchase.purchaseId == 0) dao.insert(purchase) else dao.update(purchase)
        requireActivity().onBackPressed()
    }

    companion object {
        private const val ARG_PURCHASE_ID = "idAcquisto"
        private const val ARG_PLAYER_ID = "idGiocatore"

        /**
         * A purchaseId with no matching row, such as -1, opens an empty form. playerId then
         * preselects the player.
         */
        fun newInstance(purchaseId: Int, playerId: Int) = PurchaseFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_PURCHASE_ID, purchaseId)
                putInt(ARG_PLAYER_ID, playerId)
            }
        }
    }
}
