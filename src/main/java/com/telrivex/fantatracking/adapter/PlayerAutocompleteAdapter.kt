/*
 * Feeds an autocomplete dropdown with players, narrowing them by name and drawing each suggestion
 * row. The filter matches names in performFiltering and passes the result to publishResults, which
 * swaps the list that getCount, getItem and getView read. The full list is copied once, on the
 * first search, so every later query matches against the original players rather than the previous
 * result. Recycled rows get their binding back from the view's tag.
 */
package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.RoleViewFactory
import com.telrivex.fantatracking.databinding.AdapterAutocompleteGiocatoriBinding
import com.telrivex.fantatracking.data.entity.Giocatore
import java.util.ArrayList
import java.util.Locale

class PlayerAutocompleteAdapter(private val activity: Activity,
                                giocatori: List<Giocatore>) : ArrayAdapter<Giocatore>(activity, 0, giocatori) {
    /**
     * A single filter instance is returned by every getFilter call, so its working state lives in
     * the adapter fields below.
     */
    private val filter = PlayerFilter()
    /**
     * This is the list currently shown. It starts as the constructor list and is replaced after
     * each filtering pass, while the ArrayAdapter base keeps the list it was given.
     */
    private var items = giocatori
    /**
     * Null until the first filtering pass, then the unfiltered copy that all searches run against.
     */
    private var allItems: List<Giocatore>? = null

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Giocatore {
        return items[position]
    }

    inner class PlayerFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            // Alla prima ricerca salvo la lista completa, su cui filtrano tutte le ricerche successive
            if (allItems == null) allItems = ArrayList(this@PlayerAutocompleteAdapter.items)

            // A null or empty query restores the whole copy, so clearing the text shows every
            // player again.
            if (constraint.isNullOrEmpty()) {
                results.values = allItems
                results.count = allItems!!.size
            } else {
                // The match is a case-insensitive substring. Typing "AR" becomes "ar" and keeps
                // any name whose lowercase form contains "ar" anywhere, not only at the start.
                val filterString = constraint.toString().lowercase(Locale.ROOT)
                val list = ArrayList<Giocatore>()
                for (c in allItems!!) {
                    if (c.name.lowercase(Locale.ROOT).contains(filterString))
                        list.add(c)
                }

                results.values = list
                results.count = list.size
            }

            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null result leaves an empty list, so getCount then returns 0 instead of failing.
            this@PlayerAutocompleteAdapter.items = results?.values as ArrayList<Giocatore>? ?: ArrayList()

            // With zero matches, observers are told the data is invalid rather than changed.
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        var binding: AdapterAutocompleteGiocatoriBinding
        if(convertView == null) {
            // inizializzo layout creando un oggetto di tipo binding correispondente al layout che sto mappado (binding basically == cervello contenente la view)
            binding = AdapterAutocompleteGiocatoriBinding.inflate(activity.layoutInflater, parent, false)
            view = binding.root
        }
        else {
            view = convertView
            // A recycled view holds the binding that was stored in its tag at the end of an
            // earlier call.
            binding = convertView.tag as AdapterAutocompleteGiocatoriBinding
        }

        val giocatore = getItem(position)

        // Scenario di colorazione righe: in base all'indice pari/dispari alterno lo sfondo della riga
        binding.layoutGiocatoreAutocomplete.setBackgroundColor(ContextCompat.getColor(activity, if(position % 2 == 0) R.color.greyE else R.color.white))

        // Id del giocatore
        binding.tvIdGiocatoreAutocomplete.text = giocatore.id.toString()

        // Ruoli
        RoleViewFactory.populateRoleViews(
            context = activity,
            container = binding.llRuoliGiocatoreAutocomplete,
            ruoloClassic = giocatore.role,
            ruoliMantra = giocatore.mantraRoles
        )

        // Nome e squadra
        binding.tvNomeGiocatoreAutocomplete.text = giocatore.name
        binding.ivSquadraGiocatoreAutocomplete.setImageDrawable(giocatore.getTeamIcon(activity))
        binding.ivSquadraGiocatoreAutocomplete.contentDescription = giocatore.team

        // Storing the binding is what lets the recycled-view branch read it back. Without it, that
        // cast would fail on the first reused row.
        view.tag = binding

        return view
    }
}
