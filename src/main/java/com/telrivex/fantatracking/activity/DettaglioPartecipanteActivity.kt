package com.telrivex.fantatracking.activity

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.adapter.PurchasedPlayerListAdapter
import com.telrivex.fantatracking.ads.BannerAds
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.binding.DettaglioPartecipanteBinding
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.dialogs.EditCreditsDialog
import com.telrivex.fantatracking.dialogs.PlayerReleaseDialog
import io.reactivex.functions.Consumer

class DettaglioPartecipanteActivity : BaseActivity(), View.OnClickListener, DialogInterface.OnDismissListener {

    private lateinit var binding: DettaglioPartecipanteBinding
    private lateinit var toolbarBinding: CustomActionBarBinding

    private lateinit var participant: Participant
    /**
     * These start empty and are filled in onCreate, before setupToolbar and updateRoster read
     * them.
     */
    private var purchases: List<PurchasedPlayer> = ArrayList()
    private var allPurchases: List<PurchasedPlayer> = ArrayList()


    /**
     * Se si clicca su una elemento di una riga della lista delle acquisizioni,
     * verranno caricati i dettagli dell'acquisizione selezionata.
     */
    private val onPlayerClickListener: Consumer<PurchasedPlayer> = Consumer { purchase -> goToAcquistoById(purchase.purchaseId) }

    /**
     * Se si clicca su una elemento di una riga della lista delle acquisizioni,
     * verrà aperta la finestra di dialogo per lo svincolo del giocatore.
     */
    private val releaseClickListener: Consumer<PurchasedPlayer> = Consumer { purchase -> openReleaseDialog(purchase) }

    /**
     * Se si clicca sull'icona delle statistiche di un elemento di una riga della lista
     * delle acquisizioni, verranno caricate le statstiche sul giocatore.
     */
    private val statsClickListener: Consumer<PurchasedPlayer> = Consumer { purchase -> goToStatisticheGiocatoreById(purchase.playerId) }

    /**
     * Si apre la finestra di dialogo per lo svincolo del giocatore acquisito.
     */
    private fun openReleaseDialog(purchase: PurchasedPlayer) {
        // The "svincola" tag identifies the dialog. onDismiss below reloads purchases and credits.
        PlayerReleaseDialog.newInstance(purchase.purchaseId).show(supportFragmentManager, "svincola")
    }

    /**
     * Si imposta la lista delle acquisizioni.
     */
    private fun updateRoster() {

        // With no purchases, the placeholder text is shown and the list is hidden.
        if (purchases.isNotEmpty()) {

            // Each call builds a new adapter and registers all three click handlers again.
            val purchasedListAdapter = PurchasedPlayerListAdapter(this, purchases)
            purchasedListAdapter.getSelectClicks().subscribe(onPlayerClickListener)
            purchasedListAdapter.getReleaseClicks().subscribe(releaseClickListener)
            purchasedListAdapter.getStatsClicks().subscribe(statsClickListener)

            binding.rvAcquistiContainer.adapter = purchasedListAdapter

            binding.rvAcquistiContainer.visibility = View.VISIBLE
            binding.tvNoAcquisti.visibility = View.GONE
        }
        else {
            binding.rvAcquistiContainer.visibility = View.GONE
            binding.tvNoAcquisti.visibility = View.VISIBLE
        }
    }

    /**
     * Si inizializza la toolbar.
     */
    private fun setupToolbar() {
        toolbarBinding = CustomActionBarBinding.inflate(layoutInflater)

        // This throws if the theme provides no action bar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowCustomEnabled(true)
            customView = toolbarBinding.root
            setBackgroundDrawable(
                    ColorDrawable(ContextCompat.getColor(this@DettaglioPartecipanteActivity, R.color.colorPrimaryDark))
            )
        }

        toolbarBinding.apply {
            playerNameText.text = participant.name
            // Remaining credits depend on allPurchases, so allPurchases must be loaded before this runs.
            creditsText.text = participant.computeRemainingCredits(allPurchases).toString()

            backButton.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Si apre la finestra di dialogo per modifare i crediti del partecipante.
     */
    private fun openCreditsDialog() {
        EditCreditsDialog.create().show(supportFragmentManager, "modificaCrediti")
    }

    /**
     * Si aggiornano i crediti del partecipante.
     */
    fun refreshCredits() {
        // This recomputes from the allPurchases field, reloaded after each release.
        toolbarBinding.creditsText.text = participant.computeRemainingCredits(allPurchases).toString()
    }


    /**
     * Back always returns to the tracking screen, whatever screen came before.
     */
    override fun onBackPressed() {
        goToTracking()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlAcquistaGiocatore -> goToAcquisto()
            R.id.rlListaSvincolati -> goToSvincolati()
            R.id.rlStorico -> goToStorico()
            R.id.rlStatsPartecipante -> goToStatistichePartecipante()
            R.id.rlGestioneCreditiPartecipante -> openCreditsDialog()
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DettaglioPartecipanteBinding.inflate(layoutInflater).also { setContentView(it.root) }

        app.currentActivity = this

        // On recreation, the participant is reloaded from the database by the saved id. If no row
        // matches, the session keeps its current participant.
        if (bundle != null) {
            // Recupero il partecipante dal bundle e lo salvo globalmente
            app.database.participantDao().findById(bundle.getInt("idPartecipante"))?.let {
                app.state.participant = it
            }
        }

        // This throws if the session holds no participant.
        participant = app.state.participant!!
        // Recupero le acquisizioni del partecipante
        purchases = app.database.playerPurchaseDao().listActivePlayersSorted(participant.participantId)
        allPurchases = app.database.playerPurchaseDao().findByParticipant(participant.participantId)

        setupToolbar()

        // Mostro le sezioni appropriate per il tipo di 'Fanta'
        if (app.state.league!!.type == 0) {
            binding.vHeaderListaAcquisti.llRuoloGiocatoreAcquistato.visibility = View.VISIBLE
            binding.vHeaderListaAcquisti.llRuoliMantraGiocatoreAcquistato.visibility = View.GONE
        }
        else {
            binding.vHeaderListaAcquisti.llRuoloGiocatoreAcquistato.visibility = View.GONE
            binding.vHeaderListaAcquisti.llRuoliMantraGiocatoreAcquistato.visibility = View.VISIBLE
        }

        // Imposto la lista delle acquisizioni
        binding.rvAcquistiContainer.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvAcquistiContainer.setHasFixedSize(true)
        updateRoster()

        binding.rlAcquistaGiocatore.setOnClickListener(this)
        binding.rlListaSvincolati.setOnClickListener(this)
        binding.rlStorico.setOnClickListener(this)
        binding.rlStatsPartecipante.setOnClickListener(this)
        binding.rlGestioneCreditiPartecipante.setOnClickListener(this)

        val adView = BannerAds.createBannerAd()
        // The banner is added only when one was created and there is no active subscription.
        // Otherwise the container is hidden.
        if (adView != null && !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")) {
            binding.rlAdView.addView(adView)
            BannerAds.loadBannerAd(adView)
        } else {
            binding.rlAdView.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // allPurchases and purchases are reloaded into their fields, and the list is rebuilt.
        allPurchases = app.database.playerPurchaseDao().findByParticipant(participant.participantId)
        toolbarBinding.creditsText.text = participant.computeRemainingCredits(allPurchases).toString()
        purchases = app.database.playerPurchaseDao().listActivePlayersSorted(participant.participantId)
        updateRoster()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goToTracking()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // This is read back in onCreate under the same "idPartecipante" key.
        savedInstanceState.putInt("idPartecipante", participant.participantId)

        super.onSaveInstanceState(savedInstanceState)
    }

}
