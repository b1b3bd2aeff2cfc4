/*
 * Shows the players bought in the current league as a recycled list and turns taps on each row
 * into three event streams: selecting the row, releasing the player and opening their statistics.
 * Each bind reads the league from the app state to choose the classic or mantra role container. It
 * also looks up the player record in the database for the name, initial price, team and active
 * status. Callers subscribe through the three getters. The subjects are plain publish subjects, so
 * a tap reaches only subscribers present at that moment.
 */
package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.RoleViewFactory
import com.telrivex.fantatracking.binding.AdapterGiocatoreAcquistatoBinding
import com.telrivex.fantatracking.data.entity.GiocatoreAcquistato
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PurchasedPlayerListAdapter(private val activity: Activity,
                                 private val items: List<GiocatoreAcquistato>) : RecyclerView.Adapter<PurchasedPlayerListAdapter.PurchasedPlayerViewHolder>() {
    /**
     * Each subject receives one onNext per tap from the listeners attached in onBindViewHolder and
     * is exposed to callers only as an Observable.
     */
    private val selectClicks: PublishSubject<GiocatoreAcquistato> = PublishSubject.create()
    private val releaseClicks: PublishSubject<GiocatoreAcquistato> = PublishSubject.create()
    private val statsClicks: PublishSubject<GiocatoreAcquistato> = PublishSubject.create()

    inner class PurchasedPlayerViewHolder(binding: AdapterGiocatoreAcquistatoBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val playerRow: RelativeLayout = binding.rlGiocatore
        val roleLayout: LinearLayout = binding.llRuoloGiocatoreAcquistato
        val mantraRolesLayout: LinearLayout = binding.llRuoliMantraGiocatoreAcquistato
        val nameText: TextView = binding.tvNomeGiocatore
        val teamIcon: ImageView = binding.ivSquadra
        val initialPriceText: TextView = binding.tvQuotazioneIniziale
        val purchasePriceText: TextView = binding.tvQuotazioneAcquisto
        val statsIcon: ImageView = binding.ivStatisticheGiocatore
        val releaseIcon: ImageView = binding.ivSvincolaGiocatore
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchasedPlayerViewHolder {
        // inizializzo layout creando un oggetto di tipo binding corrispondente al layout che sto mappando (binding basically == cervello contenente la view)
        val binding = AdapterGiocatoreAcquistatoBinding.inflate(activity.layoutInflater, parent, false)
        return PurchasedPlayerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PurchasedPlayerViewHolder, position: Int) {
        // Listeners are reattached on every bind and capture this item, so a recycled holder
        // always reports the row it currently shows rather than an earlier one.
        val purchasedPlayer = items[position]

        // On click -> notifico il giocatore cliccato
        holder.root.setOnClickListener {
            selectClicks.onNext(purchasedPlayer)
        }

        // Scenario di colorazione righe: in base all'indice pari/dispari alterno lo sfondo della riga
        holder.playerRow.setBackgroundColor(ContextCompat.getColor(activity, if(position % 2 == 0) R.color.white else R.color.greyE))

        // Ruoli: layout diverso per classic e mantra
        val fanta = App.instance.state.league!!
        // The league read just above must already be set in the app state, or the non-null
        // assertion throws. Type 0 uses the classic container and any other value uses the mantra
        // one. The unused container is hidden so a recycled row never shows both. Both calls pass
        // the classic and mantra roles; only the target container differs.
        if(fanta.type == 0) {
            holder.roleLayout.visibility = View.VISIBLE
            holder.mantraRolesLayout.visibility = View.GONE
            RoleViewFactory.populateRoleViews(
                context = activity,
                container = holder.roleLayout,
                ruoloClassic = purchasedPlayer.role,
                ruoliMantra = purchasedPlayer.mantraRoles
            )
        } else {
            holder.roleLayout.visibility = View.GONE
            holder.mantraRolesLayout.visibility = View.VISIBLE
            RoleViewFactory.populateRoleViews(
                context = activity,
                container = holder.mantraRolesLayout,
                ruoloClassic = purchasedPlayer.role,
                ruoliMantra = purchasedPlayer.mantraRoles
            )
        }

        // Recupero informazioni sul giocatore
        val player = App.instance.database.playerDao().findById(purchasedPlayer.playerId)

        // Nome
        holder.nameText.text = player?.name ?: ""

        // Prezzi
        holder.initialPriceText.text = player?.initialPrice?.toString() ?: ""
        // The purchase price comes from the purchased record, while the name and initial price
        // come from the player lookup, which falls back to blanks when no record is found.
        holder.purchasePriceText.text = purchasedPlayer.purchasePrice.toString()

        // Se il giocatore è attivo nome in nero con icona squadra, altrimenti nome barrato in rosso e senza icona
        if (player?.isActive == true) {
            // ANDing with the inverted flag clears only the strike-through bit and keeps any other
            // paint flags. This is needed because a holder recycled from an inactive row still
            // carries the strike-through.
            holder.nameText.paintFlags = holder.nameText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.black))
            holder.teamIcon.setImageDrawable(player.getTeamIcon(activity))
            holder.teamIcon.contentDescription = player.team
        } else {
            // A player missing from the database also lands here, since a null record makes the
            // check false. Such a row shows its name struck through in red, with no team icon.
            holder.nameText.paintFlags = holder.nameText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.attaccanti))
            // Clearing the icon keeps a recycled row from showing the previous player's team.
            holder.teamIcon.setImageDrawable(null)
        }

        // Bottone rilascio giocatore
        holder.releaseIcon.visibility = View.VISIBLE
        holder.releaseIcon.setOnClickListener {
            releaseClicks.onNext(purchasedPlayer)
        }

        // Bottone dati statistici giocatore
        holder.statsIcon.visibility = View.VISIBLE
        holder.statsIcon.setOnClickListener {
            statsClicks.onNext(purchasedPlayer)
        }
    }

    /**
     * The count follows the constructor list, which the adapter never modifies.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Subscribing here gives only taps made after subscription; earlier clicks are not replayed.
     */
    fun getSelectClicks(): Observable<GiocatoreAcquistato> {
        return selectClicks
    }

    fun getReleaseClicks(): Observable<GiocatoreAcquistato> {
        return releaseClicks
    }

    fun getStatsClicks(): Observable<GiocatoreAcquistato> {
        return statsClicks
    }
}
