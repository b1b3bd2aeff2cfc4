/*
 * Lists released players with their initial and current price, team logo and roles. On each bind,
 * the current league's type decides which of two role layouts is shown and filled through
 * RoleViewFactory, so App.instance.state.league must be set before any row binds. Row taps and
 * stats-icon taps are sent as the tapped Player through two PublishSubjects, exposed read-only as
 * rowClicks and statsClicks. Subscribers see only taps made after they subscribe.
 */
package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.RoleViewFactory
import com.telrivex.fantatracking.binding.HeaderListaSvincolatiBinding
import com.telrivex.fantatracking.data.model.Player
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ReleasedPlayerAdapter(
  private val activity: Activity,
  private val players: List<Player>?
) : RecyclerView.Adapter<ReleasedPlayerAdapter.ReleasedViewHolder>() {
  private val rowClicksSubject = PublishSubject.create<Player>()
  private val statsClicksSubject = PublishSubject.create<Player>()

  val rowClicks: Observable<Player> = rowClicksSubject

  val statsClicks: Observable<Player> = statsClicksSubject

  override fun onBindViewHolder(holder: ReleasedViewHolder, position: Int) {
    // getItemCount returns 0 for a null list, so a bind only happens with a non-null list.
    val player = players!![position]

    // The listener is reset on each bind, so a recycled row emits its current player rather than
    // the previous one.
    holder.root.setOnClickListener { rowClicksSubject.onNext(player) }

    holder.listItem.setBackgroundColor(
      ContextCompat.getColor(
        activity,
        if (position % 2 == 0) R.color.white else R.color.greyE
      )
    )
    // App.instance.state.league must be set before any row binds. A null value throws here.
    val fanta = App.instance.state.league!!
    // Type 0 uses the single role layout, any other type the Mantra roles layout
    if (fanta.type == 0) {
      holder.roleLayout.visibility = View.VISIBLE
      holder.mantraRolesLayout.visibility = View.GONE
      // The same role and mantraRoles values are passed in both branches; only the target layout
      // differs.
      RoleViewFactory.populateRoleViews(activity, holder.roleLayout, player.role, player.mantraRoles)
    } else {
      holder.roleLayout.visibility = View.GONE
      holder.mantraRolesLayout.visibility = View.VISIBLE
      RoleViewFactory.populateRoleViews(activity, holder.mantraRolesLayout, player.role, player.mantraRoles)
    }

    holder.nameView.text = player.name
    // Prices are shown through toString() with no formatting, so a value of 15 appears as "15".
    holder.initialPriceView.text = player.initialPrice.toString()
    holder.currentPriceView.text = player.currentPrice.toString()
    holder.teamLogo.setImageDrawable(player.getTeamIcon(activity))
    holder.teamLogo.contentDescription = player.team

    // The icon is made visible on every bind, whatever state a recycled holder was in.
    holder.statsIcon.visibility = View.VISIBLE
    holder.statsIcon.setOnClickListener { statsClicksSubject.onNext(player) }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleasedViewHolder {
    val binding = HeaderListaSvincolatiBinding.inflate(activity.layoutInflater, parent, false)
    return ReleasedViewHolder(binding)
  }

  override fun getItemCount() = players?.size ?: 0

  inner class ReleasedViewHolder(binding: HeaderListaSvincolatiBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val root = binding.root
    val listItem = binding.rlGiocatore
    val roleLayout = binding.llRuoloGiocatoreSvincolato
    val mantraRolesLayout = binding.llRuoliMantraGiocatoreSvincolato
    val nameView = binding.tvNomeGiocatore
    val teamLogo = binding.ivSquadra
    val initialPriceView = binding.tvQuotazioneIniziale
    val currentPriceView = binding.tvQuotazioneAttuale
    val statsIcon = binding.ivStatisticheGiocatore
  }
}
