/*
 * Adds a user-entered whole number to the current participant's initial credits and saves the
 * participant. Tapping OK trims and validates the input, adds the value to app.state.participant
 * in place, writes it through participantDao().insert, and asks DettaglioPartecipanteActivity to
 * redraw its credits if that screen is current. Any failure shows a snackbar inside the dialog and
 * leaves the dialog open.
 */
package com.telrivex.fantatracking.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.DettaglioPartecipanteActivity
import com.telrivex.fantatracking.binding.ModificaCreditiDialogBinding
import com.telrivex.fantatracking.customViews.FASnackbar

class EditCreditsDialog : DialogFragment(), View.OnClickListener {

    // region Members
    private lateinit var binding: ModificaCreditiDialogBinding
    // endregion

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModificaCreditiDialogBinding.inflate(layoutInflater)
        dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.bModificaCreditiCancel -> dismiss()

            R.id.bModificaCreditiOk -> {

                try {
                    val app = App.instance

                    // Trimming lets " 20 " parse as 20; if nothing is left, an inline error is
                    // shown and the dialog stays open.
                    val credits = binding.creditiInputLayout.editText!!.text.toString().trim()
                    if (credits.isEmpty()) {
                        binding.creditiInputLayout.error = getString(R.string.field_required)
                        return
                    }
                    binding.creditiInputLayout.error = null

                    val participant = app.state.participant!!
                    // The value is added, not assigned: 500 plus an input of "-20" gives 480,
                    // because toInt accepts a leading minus. "abc" or "12.5" throws before the
                    // addition, so the credits are unchanged.
                    participant.initialCredits = participant.initialCredits + credits.toInt()

                    app.database.participantDao().insert(participant)

                    val activity = app.currentActivity
                    // Other screens are not refreshed; they must reread the participant
                    // themselves.
                    if (activity is DettaglioPartecipanteActivity) {
                        activity.refreshCredits()
                    }

                    dismiss()

                } catch (e: Exception) {
                    // Any exception in the block, not only a parse failure, ends with the same
                    // integer-required message.
                    e.printStackTrace()
                    val message = getString(R.string.integer_value_required)
                    // The snackbar is anchored inside the dialog, so the user can correct the
                    // value and try again.
                    FASnackbar.make(binding.creditiContainer, message).show()
                }
            }
        }
    }
    // endregion

    // region Static
    companion object {
        fun create(): EditCreditsDialog {
            return EditCreditsDialog()
        }
    }
    // endregion
}
