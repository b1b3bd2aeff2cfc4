package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.AdapterFantaBinding
import com.telrivex.fantatracking.data.model.Fanta
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Lists saved auctions. Clicks are not handled here. They are emitted on the three subjects, and
 * the screen subscribes through the getters. A null list shows no rows.
 */
class FantaListAdapter(private val activity: Activity,
                       private val fantas: List<Fanta>?
) : RecyclerView.Adapter<FantaListAdapter.FantaViewHolder>() {

    // Subject per i click sulle righe, esposti all'esterno come Observable
    private val openClicks: PublishSubject<Fanta> = PublishSubject.create()
    /**
     * Returning the subject as Observable lets callers subscribe but not emit.
     */
    fun getOpenClicks(): Observable<Fanta> = openClicks
    private val deleteClicks: PublishSubject<Fanta> = PublishSubject.create()
    fun getDeleteClicks(): Observable<Fanta> = deleteClicks
    private val shareClicks: PublishSubject<Fanta> = PublishSubject.create()
    fun getShareClicks(): Observable<Fanta> = shareClicks

    // ViewHolder: contenitore delle view di una riga della lista
    inner class FantaViewHolder(binding: AdapterFantaBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val astaLayout: LinearLayout = binding.llAstaSalvata
        val savedNameText: TextView = binding.tvSalvataggioNome
        val participantsText: TextView = binding.tvPartecipantiAsta
        val participantsIcon: ImageView = binding.ivPartecipantiAsta
        val creditsText: TextView = binding.tvCreditiAsta
        val creditsIcon: ImageView = binding.ivCreditiAsta
        val typeText: TextView = binding.tvFantaType
        val shareButton: ImageView = binding.ivShareFanta
        val deleteButton: ImageView = binding.ivDeleteFanta
    }

    // crea il ViewHolder di una riga
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FantaViewHolder {
        // inizializzo layout creando un oggetto di tipo binding corrispondente al layout che sto mappando (binding basically == cervello contenente la view)
        val binding = AdapterFantaBinding.inflate(activity.layoutInflater, parent, false)
        return FantaViewHolder(binding)
    }

    // collega i dati del fanta alla riga
    override fun onBindViewHolder(holder: FantaViewHolder, position: Int) {
        // prendo il fanta su cui sono posizionato
        val fanta = fantas!![position]

        // colorazione righa nella lista a seconda dell'indice pari/dispari
        holder.astaLayout.setBackgroundColor(ContextCompat.getColor(activity, if (position % 2 == 0) R.color.white else R.color.greyE))

        // Nome asta
        holder.savedNameText.text = fanta.name

        // Numero partecipanti
        val participants = App.instance.database.participantDao().findByFanta(fanta.id)
        // The participant count is read from the database on every bind, so it matches the stored
        // rows for this fanta each time the row is shown.
        holder.participantsText.text = participants.size.toString()
        // Visibility is set on every bind because ViewHolders are recycled and must not keep the
        // state of a previous row.
        holder.participantsText.visibility = View.VISIBLE
        holder.participantsIcon.visibility = View.GONE

        // Crediti
        holder.creditsText.text = fanta.credits.toString()
        holder.creditsText.visibility = View.VISIBLE
        holder.creditsIcon.visibility = View.GONE

        // Tipo
        holder.typeText.text = if(fanta.type == 0) activity.getString(R.string.classic) else activity.getString(R.string.mantra)

        // Bottone di condivisione
        holder.shareButton.visibility = View.VISIBLE
        // Listeners are replaced on each bind, so a recycled row emits the fanta of its current
        // position.
        holder.shareButton.setOnClickListener {
            shareClicks.onNext(fanta)
        }

        // Bottone per eliminare asta
        holder.deleteButton.visibility = View.VISIBLE
        holder.deleteButton.setOnClickListener {
            deleteClicks.onNext(fanta)
        }

        // On click -> apro asta
        holder.root.setOnClickListener {
            openClicks.onNext(fanta)
        }

        // On long click -> richiesta di eliminazione asta
        holder.root.setOnLongClickListener {
            // The long click emits on the same stream as the delete button, so both lead to the
            // same handling.
            deleteClicks.onNext(fanta)
            // Returning true consumes the long click, so the normal click that opens the fanta
            // does not also fire.
            true
        }
    }

    // numero di righe della lista
    override fun getItemCount(): Int {
        // With a null list the count is zero, so onBindViewHolder is never reached and its !! is
        // never applied to null.
        return fantas?.size ?: 0
    }
}
