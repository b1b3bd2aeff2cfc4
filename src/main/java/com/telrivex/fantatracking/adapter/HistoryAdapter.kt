/*
 * Shows the history of purchases and releases, one row per string item. Each bind parses the item
 * for a purchase id and a kind, loads that purchase and its player from App.instance.database, and
 * fills the row with the price, date and arrow icon for that kind. RoleViewFactory fills one of
 * two role layouts, chosen by the current league's type, so App.instance.state.league must be set
 * before any row binds. The database lookups run directly inside onBindViewHolder.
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
import com.telrivex.fantatracking.binding.HeaderListaStoricoBinding

class HistoryAdapter(
  private val activity: Activity,
  private val items: List<String>
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
  override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
    val item = items[position]

    val purchaseDao = App.instance.database.playerPurchaseDao()

    // Items are "_"-separated: the second part is the purchase id, the third is "0" for a purchase
    val split = item.split("_")
    // toInt() throws if the second part is not an integer, and an item with fewer than three parts
    // throws on indexing. For "a_12_0" the purchase id is 12 and the row is a purchase; for
    // "a_12_1" it is a release.
    val purchaseId = split[1].toInt()
    val purchase = purchaseDao.findById(purchaseId)

    val isPurchase = split[2] == "0"
    // When no purchase matches the id, nothing in the holder is set for this position.
    if (purchase != null) {
      // Even positions get white and odd positions get greyE, so position 3 is grey.
      holder.row.setBackgroundColor(
        ContextCompat.getColor(
          activity,
          if (position % 2 == 0) R.color.white else R.color.greyE
        )
      )
      val player = App.instance.database.playerDao().findById(purchase.playerId)

      holder.nameView.text = player?.name ?: ""
      // Visibilities are set on every bind because holders are recycled between rows.
      holder.creditIcon.visibility = View.GONE
      holder.creditView.visibility = View.VISIBLE
      holder.statusIcon.visibility = View.VISIBLE

      // Both kinds of row read the same purchase record. A purchase row uses the purchase price
      // and date, and a release row uses the sell price and date.
      if (isPurchase) {
        holder.creditView.text = purchase.purchasePrice.toString()
        holder.dateView.text = purchase.formatPurchaseDate(activity)
        holder.statusIcon.setImageDrawable(
          ContextCompat.getDrawable(
            activity,
            R.drawable.ic_arrow_purchase
          )
        )
      } else {
        holder.creditView.text = purchase.sellPrice.toString()
        holder.dateView.text = purchase.formatSellDate(activity)
        holder.statusIcon.setImageDrawable(
          ContextCompat.getDrawable(
            activity,
            R.drawable.ic_arrow_release
          )
        )
      }

      // App.instance.state.league must be set before binding. A null value throws here.
      val fanta = App.instance.state.league!!
      // Type 0 uses the single role layout, any other type the Mantra roles layout
      if (fanta.type == 0) {
        holder.roleLayout.visibility = View.VISIBLE
        holder.mantraRolesLayout.visibility = View.GONE
        RoleViewFactory.populateRoleViews(
          activity,
          holder.roleLayout,
          purchase.role,
          purchase.mantraRoles
        )
      } else {
        holder.roleLayout.visibility = View.GONE
        holder.mantraRolesLayout.visibility = View.VISIBLE
        RoleViewFactory.populateRoleViews(
          activity,
          holder.mantraRolesLayout,
          purchase.role,
          purchase.mantraRoles
        )
      }

      // The player is null when playerId has no record. The logo then gets a null drawable and an
      // empty description.
      holder.teamLogo.setImageDrawable(player?.getTeamIcon(activity))
      holder.teamLogo.contentDescription = player?.team ?: ""
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
    val binding = HeaderListaStoricoBinding.inflate(activity.layoutInflater, parent, false)
    return HistoryViewHolder(binding)
  }

  override fun getItemCount() = items.size

  inner class HistoryViewHolder(binding: HeaderListaStoricoBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val row = binding.llGiocatore
    val roleLayout = binding.llRuoloStorico
    val mantraRolesLayout = binding.llRuoliMantraStorico
    val nameView = binding.tvNomeGiocatore
    val teamLogo = binding.ivSquadra
    val creditIcon = binding.ivStoricoCredito
    val creditView = binding.tvStoricoCredito
    val statusIcon = binding.ivStorico
    val dateView = binding.tvStoricoData
  }
}
