package com.telrivex.fantatracking.dialogs

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.DeletePersonalNotesDialogBinding
import com.telrivex.fantatracking.customViews.FASnackbar

/**
 * rootView is the snackbar anchor, so the confirmation attaches to the caller's screen, not to the
 * dialog's views. A dialog that the system recreates has none and uses the activity's content view.
 */
class PersonalNotesDeleteDialog(private val rootView: View? = null) : DialogFragment(), View.OnClickListener,
                                                                        DialogInterface.OnKeyListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DeletePersonalNotesDialogBinding.inflate(layoutInflater)
        requireDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        binding.bDeletePersonalNotesCancel.setOnClickListener(this)
        binding.bDeletePersonalNotesConfirm.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bDeletePersonalNotesCancel -> dismiss()
            R.id.bDeletePersonalNotesConfirm -> {
                val app = App.getInstance()
                // Notes are deleted by the current league's id. This throws if no league is set.
                app.database.personalNoteDao()
                        .deleteByFanta(app.state.league!!.id)
                // The in-memory notes are cleared after the database delete so state matches the
                // stored data.
                app.state.personalNotes = ArrayList()
                val snackMessage = getString(R.string.personal_notes_deleted)
                FASnackbar.make(rootView ?: requireActivity().findViewById(android.R.id.content), snackMessage).show()
                dismiss()
            }
        }
    }

    /**
     * Returning false leaves every key to default handling.
     */
    override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        return false
    }
}
