/*
 * Lists player transfers, one row per Transfer, with the player, source team and destination team
 * capitalized through StringUtils. The transfer type is shown as given. An arrow icon is chosen
 * from whether each team passes isFromTeamInSerieA or isToTeamInSerieA. Rows alternate white and
 * greyE backgrounds by position.
 */
package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.databinding.ListItemTransferBinding
import com.telrivex.fantatracking.data.model.Transfer

class TransferAdapter(
  private val activity: Activity,
  private val items: List<Transfer>
) : RecyclerView.Adapter<TransferAdapter.TransferViewHolder>() {
  override fun onBindViewHolder(holder: TransferViewHolder, position: Int) {
    val transfer = items[position]
    holder.transferRow.setBackgroundColor(
      ContextCompat.getColor(
        activity,
        if (position % 2 == 0) R.color.white else R.color.greyE
      )
    )
    holder.playerNameView.text = StringUtils.capitalizeFirst(transfer.player)
    holder.fromTeamView.text = StringUtils.capitalizeFirst(transfer.fromTeam)
    holder.toTeamView.text = StringUtils.capitalizeFirst(transfer.toTeam)
    holder.typeView.text = transfer.type

    // If both checks pass, the row gets ic_scambio_pari. If only the destination check passes, it
    // gets ic_atterraggio. In every other case, including when only the source passes, it gets
    // ic_decollo.
    holder.arrowIcon.setImageDrawable(
      ContextCompat.getDrawable(
        activity,
        if (transfer.isFromTeamInSerieA() && transfer.isToTeamInSerieA()) {
          R.drawable.ic_scambio_pari
        } else if (transfer.isToTeamInSerieA()) {
          R.drawable.ic_atterraggio
        } else {
          R.drawable.ic_decollo
        }
      )
    )
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferViewHolder {
    val binding = ListItemTransferBinding.inflate(activity.layoutInflater, parent, false)
    return TransferViewHolder(binding)
  }

  /**
   * The item list is fixed at construction, and the adapter has no method that changes it.
   */
  override fun getItemCount() = items.size

  inner class TransferViewHolder(binding: ListItemTransferBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val transferRow = binding.llTrasferimento
    val playerNameView = binding.tvNomeGiocatoreTrasferimento
    val arrowIcon = binding.ivVersoTrasferimento
    val fromTeamView = binding.tvSquadraDaTrasferimento
    val toTeamView = binding.tvSquadraATrasferimento
    val typeView = binding.tvTipoTrasferimento
  }
}
