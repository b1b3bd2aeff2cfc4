/*
 * Shows one participant's buy and sell history as a list, newest first. onCreate reads the shared
 * participant and league from app state, fills a custom action bar with the name and remaining
 * credits, and loads the participant's purchases from the database. buildEntries turns each
 * purchase into one or two sortable string keys, and updateVisibility hands them to HistoryAdapter
 * or shows the empty-history text. The back key, the up item and the toolbar back button all lead
 * to the participant detail screen, and onResume may show a dialog when free usage has expired and
 * there is no active subscription.
 */
package com.telrivex.fantatracking.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.adapter.HistoryAdapter
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.ActivityStoricoBinding
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.data.model.Participant
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import java.text.SimpleDateFormat
import java.util.Locale

class StoricoActivity: BaseActivity()
{
    private lateinit var binding: ActivityStoricoBinding

    private lateinit var participant: Participant

    /**
     * Assigned in onCreate just before buildEntries; calling buildEntries earlier would throw
     * because the property is not yet initialized.
     */
    private lateinit var transactions: List<PurchasedPlayer>

    /**
     * Sortable keys built from transactions; an empty list makes updateVisibility show the
     * placeholder text.
     */
    private var entries = ArrayList<String>()


    private fun buildEntries()
    {
        // A fixed-width, zero-padded timestamp puts the date first, so plain string order matches
        // time order, e.g. "20250614..." sorts before "20250615...". Entries from the same second
        // are then ordered by the rest of the string.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

        // A fresh list is created so that a second call does not append duplicates to the old
        // entries.
        this.entries = ArrayList<String>()
        for (each in this.transactions)
        {
            // each entry has the pattern
            // 20250614080000_178_0
            // 20250614080000_178_1
            // the first component is the date of operation
            // the second component is the purchase ID
            // the third component is 0 if the entry is a purchase or 1 if the entry is a sell

            var entry = sdf.format(each.purchaseDate) + "_" + each.purchaseId + "_0"
            this.entries.add(entry)
            // A sold player gives a second entry with suffix 1, so one purchase can appear as two
            // rows.
            if (each.sellDate != null)
            {
                entry = sdf.format(each.sellDate!!) + "_" + each.purchaseId + "_1"
                this.entries.add(entry)
            }
        }

        // sort the entries so that the most recent are on top
        this.entries.sort()
        // Ascending sort followed by reverse gives descending order, e.g. "20250615120000_178_1"
        // ends up above "20250614080000_178_0".
        this.entries.reverse()
    }


    /**
     * Builds a new adapter on every call. When there are no entries, the recycler is only hidden
     * and keeps any adapter it already had.
     */
    private fun updateVisibility()
    {
        if (this.entries.isNotEmpty())
        {
            val adapter = HistoryAdapter(this, this.entries)
            binding.storicoRecycler.adapter = adapter
            binding.storicoRecycler.visibility = View.VISIBLE
            binding.noStoricoText.visibility   = View.GONE
        }
        else
        {
            binding.storicoRecycler.visibility = View.GONE
            binding.noStoricoText.visibility   = View.VISIBLE
        }
    }


    private fun setupToolbar()
    {
        val toolbarBinding = CustomActionBarBinding.inflate(layoutInflater)

        // The activity's theme must supply an action bar; if supportActionBar is null, the !!
        // throws.
        val actBar: ActionBar? = supportActionBar
        actBar!!.setDisplayShowHomeEnabled(false)
        actBar.setDisplayHomeAsUpEnabled(false)
        actBar.setDisplayShowTitleEnabled(false)
        actBar.setDisplayShowCustomEnabled(true)

        actBar.customView = toolbarBinding.root
        actBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))


        // fill properties
        val purchases = this.app.database.playerPurchaseDao().findByParticipant(this.participant.participantId)
        toolbarBinding.playerNameText.text = this.participant.name
        // This method runs before transactions is loaded, so it runs its own query; credits are
        // computed over every purchase, sold or not.
        toolbarBinding.creditsText.text    = this.participant.computeRemainingCredits(purchases).toString()

        // go back button
        toolbarBinding.backButton.setOnClickListener { this.onBackPressed() }
    }


    /**
     * Replaces the default finish with navigation to the participant detail screen.
     */
    override fun onBackPressed()
    {
        this.goToDettaglioPartecipante()
    }


    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.binding = ActivityStoricoBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        this.app.currentActivity = this


        // The caller must set the shared participant before opening this screen. If it is null, the !!
        // throws here.
        this.participant = this.app.state.participant!!

        this.setupToolbar()


        // fetch DB data & build internal entries
        this.transactions = this.app.database
            .playerPurchaseDao()
            .findByParticipant(this.participant.participantId)
        this.buildEntries()


        // A league must already be selected in app state; if none is, the !! throws.
        val league = this.app.state.league!!
        // League type 0 shows the single role column; any other type shows the Mantra roles
        // column instead.
        if (league.type == 0)
        {
            binding.headerBinding.llRuoliMantraStorico.visibility = View.GONE
            binding.headerBinding.llRuoloStorico.visibility   = View.VISIBLE
        }
        else
        {
            binding.headerBinding.llRuoliMantraStorico.visibility = View.VISIBLE
            binding.headerBinding.llRuoloStorico.visibility   = View.GONE
        }

        binding.storicoRecycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.storicoRecycler.setHasFixedSize(true)

        this.updateVisibility()
    }


    public override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == android.R.id.home)
        {
            this.goToDettaglioPartecipante()
            return true
        }
        else {
            return super.onOptionsItemSelected(item)
        }
    }


    override fun onResume()
    {
        super.onResume()

        // This check runs on every resume, so the dialog can appear again each time the user comes
        // back to this screen.
        val consentManager = ConsentManager.getOrCreate()!!
        if (consentManager.isFreeUsageExpired()
            && !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription"))
        {
            AlternativeDialog().show()
        }
    }
}
