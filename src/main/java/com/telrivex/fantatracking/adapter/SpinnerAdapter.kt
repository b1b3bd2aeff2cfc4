/*
 * Backs a participant spinner. The closed view shows only the participant's name, with the icon
 * and credits hidden. Each drop-down row also shows remaining credits, computed from that
 * participant's purchases read from App.instance.database. Both views reuse convertView through
 * its tag, which holds the SpinnerTextItemBinding set at the end of each call.
 */
package com.telrivex.fantatracking.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.databinding.SpinnerTextItemBinding
import com.telrivex.fantatracking.data.model.Participant

/**
 * participants!! throws at construction when the list is null.
 */
class SpinnerAdapter(
  private val activity: Activity,
  resource: Int,
  textViewResourceId: Int,
  participants: List<Participant>?
) : ArrayAdapter<Participant>(activity, resource, textViewResourceId, participants!!) {

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    val binding: SpinnerTextItemBinding
    val view: View

    if (convertView == null) {
      binding = SpinnerTextItemBinding.inflate(activity.layoutInflater, parent, false)
      view = binding.root
    } else {
      // A recycled view is expected to carry its binding in the tag, which both getView and
      // getDropDownView set before returning.
      binding = convertView.tag as SpinnerTextItemBinding
      view = convertView
    }

    val participant: Participant? = getItem(position)
    if (participant != null) {
      binding.rowLayout.setBackgroundColor(
        ContextCompat.getColor(
          activity,
          if (position % 2 == 0) R.color.white else R.color.greyE
        )
      )

      val participantId = participant.participantId
      val purchases = App.instance.database.playerPurchaseDao().findByParticipant(participantId)
      // Credits are recomputed from the purchase list on every drop-down bind, not cached.
      val remainingCredits = participant.computeRemainingCredits(purchases)
      binding.creditsView.text = remainingCredits.toString()
      binding.nameView.text = participant.toString()
    }

    // Storing the binding lets a later call with this view as convertView skip inflation.
    view.tag = binding
    return view
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val participant: Participant? = getItem(position)
    val binding: SpinnerTextItemBinding
    val view: View

    if (convertView == null) {
      binding = SpinnerTextItemBinding.inflate(activity.layoutInflater, parent, false)
      view = binding.root
    } else {
      binding = convertView.tag as SpinnerTextItemBinding
      view = convertView
    }

    if (participant != null) {
      binding.nameView.text = participant.toString()
      // Hidden on every call, because a convertView may come from a drop-down row where they were
      // visible.
      binding.iconView.visibility = View.GONE
      binding.creditsView.visibility = View.GONE
    }

    view.tag = binding
    return view
  }
}
