package com.telrivex.fantatracking.dialogs

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.AstaActivity
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity
import com.telrivex.fantatracking.activity.StatisticheGiocatoreActivity
import com.telrivex.fantatracking.adapter.PlayerSearchAdapter
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.binding.DialogRicercaGiocatoreBinding
import com.telrivex.fantatracking.data.model.Player

import io.reactivex.functions.Consumer

/**
 * Dialog fragment per la ricerca e la selezione di un giocatore.
 * Permette di aprire automaticamente l'asta se il giocatore non risulta
 * ancora acquistato oppure di mostrare il dettaglio del partecipante
 * nel caso in cui il giocatore sia già stato acquistato
 *
 */
class SearchPlayerDialogFragment : DialogFragment(), View.OnClickListener {
    private var binding: DialogRicercaGiocatoreBinding? = null
    private var top = 0
    private var left = 0
    private var callerHeight = 0
    private var callerWidth = 0
    /**
     * Scope for purchase lookups and the result adapter, taken from the current league.
     */
    private var leagueId: Int = 0
    private var searchInput: EditText? = null
    private var cleanButton: ImageView? = null
    private var noResultView: TextView? = null
    private var resultsList: RecyclerView? = null

    private val app: App
    /**
     * Built once and attached to every adapter that refreshSearch creates.
     */
    private val selectListener: Consumer<Player>
    private val infoListener: Consumer<Player>

    init {
        this.app = App.getInstance()
        this.selectListener = Consumer { this.onPlayerSelected(it) }
        this.infoListener = Consumer { this.onPlayerInfoRequested(it) }
    }

    /**
     * Seleziona un giocatore dai risultati della ricerca: l'asta verrà aperta qualora
     * il giocatore cercato sia libero, altrimenti verrà aperto il dettaglio del
     * partecipante che lo ha acquistato
     *
     * @param player  il giocatore selezionato
     */
    private fun onPlayerSelected(player: Player) {
        // The lookup is per league, so the same player can be free in one league and bought in
        // another.
        val purchase = app.database
                .playerPurchaseDao()
                .findPurchase(player.id, leagueId)
        if (purchase != null) {
            // The detail intent carries no extras, so the buyer must be selected in app state
            // before it starts.
            app.state.participant = app.database
                    .participantDao()
                    .findById(purchase.participantId)
            openParticipantDetail()
        } else {
            openAuction(player.id)
        }
    }

    /**
     * Apre le statistiche del giocatore selezionato
     *
     * @param player il giocatore di cui mostrare le statistiche
     */
    private fun onPlayerInfoRequested(player: Player) {
        openPlayerStatistics(player)
    }

    /**
     * Apre l'activity relativa all'asta per il giocatore
     *
     * @param playerId l'id del giocatore di cui si sta ricercando l'asta
     */
    private fun openAuction(playerId: Int) {
        dismiss()
        // The auction receives the player under "idGiocatore", the same key the statistics screen
        // uses.
        val auctionIntent = Intent(requireContext(),
                AstaActivity::class.java)
                .putExtra("idGiocatore", playerId)
        startActivity(auctionIntent)
        requireActivity().finish()
    }

    /**
     * Apre l'activity relativa al dettaglio del partecipante
     */
    private fun openParticipantDetail() {
        dismiss()
        val participantDetail = Intent(
                requireContext(), DettaglioPartecipanteActivity::class.java)
        startActivity(participantDetail)
        requireActivity().finish()
    }

    /**
     * Apre le statistiche relative al giocatore
     *
     * @param player il giocatore di cui mostrare le statistiche
     */
    private fun openPlayerStatistics(player: Player) {
        val intent = Intent(requireContext(), StatisticheGiocatoreActivity::class.java)
                .putExtra("idGiocatore", player.id)
        // Unlike row selection, neither dismiss() nor finish() runs here.
        requireActivity().startActivity(intent)
    }

    /**
     * Legge i valori degli argomenti e li assegna ai campi della classe.
     *
     */
    private fun readArguments() {
        // With no arguments every position value stays 0.
        val args = arguments
        if (args != null) {
            top = args.getInt(ARG_TOP)
            left = args.getInt(ARG_LEFT)
            callerHeight = args.getInt(ARG_CALLER_HEIGHT)
            callerWidth = args.getInt(ARG_CALLER_WIDTH)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRicercaGiocatoreBinding.inflate(layoutInflater)
        requireDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        AnalyticsLogger.logEvent("ricercaGiocatore")

        cleanButton = binding!!.clearSearchIcon
        cleanButton!!.setOnClickListener(this)
        searchInput = binding!!.searchEditText
        searchInput!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon shows only for non-empty text, and every change reruns the query.
                cleanButton!!.visibility = if (s.isNotEmpty())
                    View.VISIBLE
                else
                    View.GONE
                refreshSearch()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        noResultView = binding!!.noSearchResultText
        resultsList = binding!!.searchResultsRecycler

        return binding!!.root
    }

    /**
     * Imposta la posizione del dialog fragment e del triangolo che punta alla vista chiamante
     */
    override fun onStart() {
        super.onStart()
        // With START|TOP gravity, x and y are offsets from the top-left corner. Example: top=400,
        // callerHeight=60, dim=50 gives y = 400 - 60 - 25 = 315.
        val dim = resources.getDimension(R.dimen.size_50)
        val window = requireDialog().window
        val wlmp = window!!.attributes
        wlmp.gravity = Gravity.START or Gravity.TOP
        wlmp.y = (top - callerHeight - dim / 2).toInt()
        wlmp.x = left
        requireDialog().window!!.attributes = wlmp
        // Position the triangle
        val triangle = binding!!.triangleView
        triangle.visibility = View.VISIBLE
        val params = triangle.layoutParams as ViewGroup.MarginLayoutParams
        // Triangle top margin is callerHeight - dim/2, e.g. 60 - 25 = 35.
        params.setMargins(0, callerHeight - dim.toInt() / 2, 0, 0)
        triangle.requestLayout()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Setting empty text fires onTextChanged, which hides this icon and shows the
            // no-result view.
            R.id.ivCleanSearchText -> searchInput!!.setText("")
        }
    }

    private fun refreshSearch() {
        val query = searchInput!!.text.toString().trim()
        // The query is trimmed first, so whitespace-only input counts as blank and lists nothing.
        if (StringUtils.isBlankOrNull(query)) {
            noResultView!!.visibility = View.VISIBLE
            resultsList!!.visibility = View.GONE
        } else {
            val list = app.database
                    .playerDao()
                    .findByName("%$query%")
            // A new adapter and layout manager are built on every text change.
            val adapter = PlayerSearchAdapter(
                    requireActivity(), list, leagueId)
            adapter.rowClicks.subscribe(selectListener)
            adapter.statsClicks.subscribe(infoListener)
            val layoutManager = LinearLayoutManager(requireContext())
            resultsList!!.setHasFixedSize(true)
            resultsList!!.layoutManager = layoutManager
            resultsList!!.adapter = adapter
            noResultView!!.visibility = View.GONE
            resultsList!!.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if no league is set. leagueId is set before the arguments are read.
        leagueId = app.state.league!!.id
        readArguments()
    }

    companion object {
        private const val ARG_TOP = "TOP"
        private const val ARG_LEFT = "LEFT"
        private const val ARG_CALLER_HEIGHT = "CALLERHEIGHT"
        private const val ARG_CALLER_WIDTH = "CALLERWIDTH"

        /**
         * Costruisce un'istanza del dialog da aprire a partire al di sotto della vista da disegnare
         *
         * @param top              the top edge of the triangle pointing to the view
         * @param left             the position of the left edge of the dialog
         * @param calledHeight     the height of the view which called the Dialog
         * @param calledWidth             the width of the view which called the Dialog
         * @return the instance of the search dialog
         */
        fun newInstance(top: Int, left: Int, calledHeight: Int, calledWidth: Int): SearchPlayerDialogFragment {
            val fragment = SearchPlayerDialogFragment()
            val args = Bundle()
            // Stored under the ARG_ keys that readArguments reads back.
            args.putInt(ARG_TOP, top)
            args.putInt(ARG_LEFT, left)
            args.putInt(ARG_CALLER_HEIGHT, calledHeight)
            args.putInt(ARG_CALLER_WIDTH, calledWidth)
            fragment.arguments = args
            return fragment
        }
    }
}
