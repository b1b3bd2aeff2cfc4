/*
 * Lets the user copy the personal notes of another stored Fanta onto the current league's Fanta.
 * Each Fanta except the current one becomes a radio button whose click stores it in selectedFanta.
 * On confirm, the current Fanta's notes are deleted first, then copies of the selected Fanta's
 * notes are inserted under the current id. app.state.personalNotes is then reloaded from the
 * database, so the in-memory list matches the stored notes.
 */
package com.telrivex.fantatracking.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.ImportPersonalNotesDialogBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.PersonalNote

/**
 * Copies another Fanta's personal notes onto the current Fanta, replacing any notes it has.
 * Snackbars go to rootView so they outlive the dialog; a dialog that the system recreates has none
 * and uses the activity's content view.
 */
class ImportPersonalNotesDialog(private val rootView: View? = null) : DialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {

    // region Members
    private var selectedFanta: Fanta? = null
    // endregion

    // region Private
    private fun selectFanta(fanta: Fanta, view: View) {
        // Only the Fanta is kept; the view argument is not used.
        selectedFanta = fanta
    }
    // endregion

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding: ImportPersonalNotesDialogBinding = ImportPersonalNotesDialogBinding.inflate(layoutInflater)
        dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val database = App.instance.database

        for(fanta in database.fantaDao().getAll()) {

            // Skips the Fanta whose id matches the current league, since importing from itself
            // would first delete the notes it copies. The !! throws if no league is set.
            if(fanta.id != App.instance.state.league!!.id) {

                val radio = RadioButton(requireContext())
                radio.text = fanta.name
                // Each lambda captures its own Fanta, so the click reports the Fanta of that row.
                radio.setOnClickListener{ view -> selectFanta(fanta, view) }
                binding.notesRadioGroup.addView(radio)
            }
        }

        binding.cancelButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.bImportPersonalNotesCancel -> dismiss()
            R.id.bImportPersonalNotesConfirm -> {

                // With nothing picked, nothing is deleted and the dialog stays open.
                if(selectedFanta == null) {
                    // When no rootView was passed in, the activity's content view is used.
                    FASnackbar.make(rootView ?: requireActivity().findViewById(android.R.id.content), getString(R.string.field_required)).show()
                    return
                }

                // region Delete current fanta personal notes
                val currentFanta = App.instance.state.league!!
                val fantaId = currentFanta.id

                val database = App.instance.database
                // Deleting first means the current Fanta ends up with exactly the imported notes:
                // 3 existing notes and 5 in the source leave 5, and a source with no notes leaves
                // none.
                database.personalNoteDao().deleteByFanta(fantaId)
                // endregion

                // region Import selected fanta personal notes
                val notes = ArrayList<PersonalNote>()

                val personalNotes = database.personalNoteDao().findByFanta(selectedFanta!!.id)
                for (sourceNote in personalNotes) {
                    // Only the Fanta id, player id and note text are copied; every other field
                    // keeps the PersonalNote() default, and the source rows are not changed.
                    val note = PersonalNote()
                    note.fantaId = fantaId
                    note.playerId = sourceNote.playerId
                    note.note = sourceNote.note
                    notes.add(note)
                }

                database.personalNoteDao().insertAll(notes)
                // endregion

                App.instance.state.personalNotes = database.personalNoteDao().findByFanta(fantaId) as ArrayList<PersonalNote>

                // By this point state.personalNotes already holds the stored notes reloaded from
                // the database.
                FASnackbar.make(rootView ?: requireActivity().findViewById(android.R.id.content), getString(R.string.personal_notes_imported)).show()

                dismiss()
            }
        }
    }

    /**
     * Returning false leaves key handling to the dialog.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }
    // endregion
}
