/*
 * Lists player search results and shows, for each player, the participant who bought them in the
 * given league, if any. Roles come from that league's purchase when one exists, otherwise from the
 * player. Row taps and stats-icon taps are not handled here. They are pushed as the tapped Player
 * into two PublishSubjects, exposed read-only as rowClicks and statsClicks for callers to
 * subscribe to.
 */
package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.RoleViewFactory
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.databinding.ListItemPlayerSearchBinding
import com.telrivex.fantatracking.data.model.Player
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PlayerSearchAdapter(
  private val activity: Activity,
  private val players: List<Player>?,
  private val leagueId: Int
) : RecyclerView.Adapter<PlayerSearchAdapter.SearchViewHolder>() {
  /**
   * A PublishSubject emits only to observers subscribed at the time of a tap; there is no replay
   * of earlier taps.
   */
  private val rowClicksSubject = PublishSubject.create<Player>()
  private val statsClicksSubject = PublishSubject.create<Player>()

  val rowClicks: Observable<Player> = rowClicksSubject

  val statsClicks: Observable<Player> = statsClicksSubject

  override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
    // When players is null, getItemCount returns 0, so this line is reached only with a non-null
    // list.
    val player = players!![position]

    // The listener is replaced on every bind, so a recycled row emits the player it currently
    // shows.
    holder.root.setOnClickListener { rowClicksSubject.onNext(player) }

    holder.rowBackground.setBackgroundColor(
      ContextCompat.getColor(
        activity,
        if (position % 2 == 0) R.color.white else R.color.greyE
      )
    )

    // The lookup is keyed on both player id and leagueId, so a purchase from another league does
    // not count here.
    val purchase =
      App.instance.database.playerPurchaseDao().findPurchase(player.id, leagueId)
    // Roles of the purchase take precedence over the player's own roles
    val role = purchase?.role ?: player.role
    val mantraRoles = purchase?.mantraRoles ?: player.mantraRoles
    holder.nameView.text = player.name
    RoleViewFactory.populateRoleViews(activity, holder.roleLayout, role, mantraRoles)
    holder.teamLogo.setImageDrawable(player.getTeamIcon(activity))
    holder.teamLogo.contentDescription = player.team
    // Cleared first so that a recycled row without a purchase or participant shows no bidder.
    holder.bidderView.text = ""
    if (purchase != null) {
      val participant =
        App.instance.database.participantDao().findById(purchase.participantId)
      if (participant != null) {
        // A blank or null participant name is replaced with the no_name string.
        val name = if (StringUtils.isBlankOrNull(participant.name)) activity.getString(R.string.no_name) else participant.name
        holder.bidderView.text = name
      }
    }

    holder.statsIcon.setOnClickListener { statsClicksSubject.onNext(player) }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
    val binding = ListItemPlayerSearchBinding.inflate(activity.layoutInflater, parent, false)
    return SearchViewHolder(binding)
  }

  override fun getItemCount() = players?.size ?: 0

  inner class SearchViewHolder(binding: ListItemPlayerSearchBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val root = binding.root
    val rowBackground = binding.llGiocatoreCercato
    val roleLayout = binding.llRuoloGiocatoreCercato
    val teamLogo = binding.ivSquadraGiocatoreCercato
    val nameView = binding.tvNomeGiocatoreCercato
    val bidderView = binding.tvNomePartecipanteAcquisto
    val statsIcon = binding.ivStatisticheGiocatoreCercato
  }
}
