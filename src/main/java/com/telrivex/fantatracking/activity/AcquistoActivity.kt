/*
 * Screen that shows a PurchaseFragment for one purchase or player under a custom action bar with
 * the current participant's name and remaining credits. Its arguments come from the saved state
 * first, then intent extras, else fixed defaults. onSaveInstanceState writes them back under the
 * same keys so a recreated screen resumes in the same place. Back leads to goToSvincolati(),
 * carrying role, sort order and position, when a player id was given, and otherwise to
 * goToDettaglioPartecipante(). A banner ad fills its container unless no ad view is available or
 * the semestral subscription is active.
 */
package com.telrivex.fantatracking.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.ads.BannerAds
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.AcquistoBinding
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.fragments.PurchaseFragment

class AcquistoActivity : com.telrivex.fantatracking.activity.BaseActivity() {

      /**
       * Handed with playerId to PurchaseFragment.newInstance() when the fragment is created.
       */
      private var purchaseId=0
    private lateinit var binding: AcquistoBinding
    private var participant: Participant? = null
    private var playerId: Int = 0
    private var orderBy: String = ""
    private var role: String = ""
    private var position: Int = 0
    private lateinit var fragment: PurchaseFragment
    private fun restoreArguments(bundle: Bundle) {
        // -1 means no id was passed. For playerId, -1 makes back return to the participant detail
        // instead of goToSvincolati().
        purchaseId =bundle.getInt("idAcquisto", -1)
        playerId = bundle.getInt("idGiocatore", -1)
        role = bundle.getString("ruolo", "P")
        orderBy=bundle.getString("orderBy", "nome")
        // A missing key gives -1, so goToSvincolati() leaves out the position extra. The
        // no-arguments branch in onCreate uses 0 instead, which is passed on.
        position = bundle.getInt("position", -1)
    }


    private fun openStatistics()
    {
        // Statistics open only for a player the fragment can resolve; if the resolved id is -1, a
        // tap does nothing.
        if (fragment.resolvePlayerId() != -1) {
            val intent = Intent(this, StatisticheGiocatoreActivity::class.java)
            intent.putExtra("idGiocatore", fragment.resolvePlayerId())
            startActivity(intent)
        }
    }
    private fun setupViews()
    {
      val ab = CustomActionBarBinding.inflate(layoutInflater)
        val actionBar = supportActionBar!!
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayUseLogoEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(ab.root)
        actionBar.setBackgroundDrawable(ColorDrawable(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark)))
        // participant comes from app.state and must be set before this activity starts, or the !!
        // throws.
        val allPlayerPurchases = app.database.playerPurchaseDao().findByParticipant(participant!!.participantId)

        //Aggiorna la action bar
        ab.playerNameText.text = participant!!.name
        // Credits are computed once here from every purchase of the participant read from the
        // database, so they show the state at screen creation.
        ab.creditsText.text =
            participant!!.computeRemainingCredits(allPlayerPurchases).toString()
        ab.statisticsButton.visibility = View.VISIBLE
        ab.statisticsButton.setOnClickListener { openStatistics() }
        ab.backButton.setOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcquistoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    // Registers this screen as the current activity, which App.isTestLab reads.
    app.currentActivity=this
        val extras = intent.extras
        // Saved state wins over extras, so values restored after recreation are not overwritten by
        // the original intent.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState)
        } else if (extras != null) {
            restoreArguments(extras)
        } else {
            purchaseId = -1
            playerId = -1
            role = "P"
            orderBy = "nome"
            position = 0
        }


        // Must precede setupViews(), which dereferences participant.
        participant = app.state.participant
        setupViews()


        fragment = PurchaseFragment.newInstance(purchaseId, playerId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.flAcquisto, fragment).commit()
        val bannerAds = BannerAds
        val adView = bannerAds.createBannerAd()
        // The banner is added and loaded only when an ad view exists and the subscription is not
        // active. In every other case its container is hidden.
        if (adView != null && !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")) {
            binding.rlAdView.addView(adView)
            bannerAds.loadBannerAd(adView)
        } else {
            binding.rlAdView.visibility = View.GONE
        }

    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        // The toolbar home button follows the same routing as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun goToSvincolati() {
        val intent = Intent(this, SvincolatiActivity::class.java)
        // An empty role or sort order is not passed, leaving the target screen to choose.
        if (role.length > 0) {
            intent.putExtra("ruolo", role)
        }
        if (orderBy.length > 0) {
            intent.putExtra("orderBy", orderBy)
        }
        //Se era stata passata una posizione verticale la rimette
        if (position != -1) {
            intent.putExtra("position", position)
        }
        startActivity(intent)
        // Finishing removes this screen, so returning from the list does not come back here.
        finish()
    }

    override fun onBackPressed() {
        if (playerId != -1) {
            goToSvincolati()
        } else {
            goToDettaglioPartecipante()
        }
    }
    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("idAcquisto",purchaseId)
        savedInstanceState.putInt("idGiocatore", playerId)
        savedInstanceState.putString("ruolo", role)
        savedInstanceState.putString("orderBy", orderBy)
        savedInstanceState.putInt("position", position)
    }
}
