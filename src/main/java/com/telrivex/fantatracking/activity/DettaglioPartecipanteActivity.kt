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
import e.a.d.d_2

class DettaglioPartecipanteActivity : BaseActivity(), View.OnClickListener, DialogInterface.OnDismissListener {

    private lateinit var binding: DettaglioPartecipanteBinding
    private lateinit var toolbarBinding: CustomActionBarBinding

    private lateinit var participant: Participant
    /**
     * These start empty and are filled in onCreate, before setupToolbar and updateRoster read
     * them.
     */
    private var purchases: List<PurchasedPlayer> = ArrayList()
    private var releases: List<PurchasedPlayer> = ArrayList()


    /**
     * Se si clicca su una elemento di una riga della lista delle acquisizioni,
     * verranno caricati i dettagli dell'acquisizione selezionata.
     */
    private val onPlayerClickListener: d_2<PurchasedPlayer> = d_2 { purchase -> goToAcquistoById(purchase.purchaseId) }

    /**
     * Se si clicca su una elemento di una riga della lista delle acquisizioni,
     * verrà aperta la finestra di dialogo per lo svincolo del giocatore.
     */
    private val releaseClickListener: d_2<PurchasedPlayer> = d_2 { purchase -> openReleaseDialog(purchase) }

    /**
     * Se si clicca sull'icona delle statistiche di un elemento di una riga della lista
     * delle acquisizioni, verranno caricate le statstiche sul giocatore.
     */
    private val creditsClickListener: d_2<PurchasedPlayer> = d_2 { purchase -> goToStatisticheGiocatoreById(purchase.playerId) }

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
            purchasedListAdapter.getSelectClicks().b(onPlayerClickListener)
            purchasedListAdapter.getReleaseClicks().b(releaseClickListener)
            purchasedListAdapter.getStatsClicks().b(creditsClickListener)

            binding.purchasesRecycler.adapter = purchasedListAdapter

            binding.purchasesRecycler.visibility = View.VISIBLE
            binding.noPurchasesText.visibility = View.GONE
        }
        else {
            binding.purchasesRecycler.visibility = View.GONE
            binding.noPurchasesText.visibility = View.VISIBLE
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
            // Remaining credits depend on releases, so releases must be loaded before this runs.
            creditsText.text = participant.computeRemainingCredits(releases).toString()

            backButton.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Si apre la finestra di dialogo per modifare i crediti del partecipante.
     */
    private fun openCreditsDialog() {
        EditCreditsDialog.newInstance().show(supportFragmentManager, "modificaCrediti")
    }

    /**
     * Si aggiornano i crediti del partecipante.
     */
    fun refreshCredits() {
        // This recomputes from the releases field loaded in onCreate.
        toolbarBinding.creditsText.text = participant.computeRemainingCredits(releases).toString()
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

        app.setCurrentActivity(this)

        // On recreation, the participant is reloaded from the database by the saved id. If no row
        // matches, the session keeps its current participant.
        if (bundle != null) {
            // Recupero il partecipante dal bundle e lo salvo globalmente
            app.getDatabase().participantDao().getById(bundle.getInt("idPartecipante"))?.let {
                app.getSession().setParticipant(it)
            }
        }

        // This throws if the session holds no participant.
        participant = app.getSession().getParticipant()!!
        // Recupero le acquisizioni del partecipante
        purchases = app.getDatabase().purchasedPlayerDao().getPurchases(participant.participantId)
        releases = app.getDatabase().purchasedPlayerDao().getReleases(participant.participantId)

        setupToolbar()

        // Mostro le sezioni appropriate per il tipo di 'Fanta'
        if (app.getSession().getFanta()!!.type == 0) {
            binding.headerBinding.standardTypeLayout.visibility = View.VISIBLE
            binding.headerBinding.customTypeLayout.visibility = View.GONE
        }
        else {
            binding.headerBinding.standardTypeLayout.visibility = View.GONE
            binding.headerBinding.customTypeLayout.visibility = View.VISIBLE
        }

        // Imposto la lista delle acquisizioni
        binding.purchasesRecycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.purchasesRecycler.setHasFixedSize(true)
        updateRoster()

        binding.acquirePanel.setOnClickListener(this)
        binding.unsoldListPanel.setOnClickListener(this)
        binding.historyPanel.setOnClickListener(this)
        binding.statsPanel.setOnClickListener(this)
        binding.manageCreditsPanel.setOnClickListener(this)

        val adView = BannerAds.createBannerAd()
        // The banner is added only when one was created and there is no active subscription.
        // Otherwise the container is hidden.
        if (adView != null && !BillingManager.getInstance().hasActiveSubscription("semestral_subscription")) {
            binding.adView.addView(adView)
            BannerAds.loadBannerAd(adView)
        } else {
            binding.adView.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Releases are reloaded into a local only for the credits text. Purchases are reloaded
        // into the field and the list is rebuilt.
        val releases = app.getDatabase().purchasedPlayerDao().getReleases(participant.participantId)
        toolbarBinding.creditsText.text = participant.computeRemainingCredits(releases).toString()
        purchases = app.getDatabase().purchasedPlayerDao().getPurchases(participant.participantId)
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
