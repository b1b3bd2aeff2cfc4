package com.telrivex.fantatracking.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.DialogNoteGiocatoreBinding
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.PersonalNote

/**
 * Dialog relative to the personal notes.
 */
class PlayerNoteDialog(private var note: PersonalNote? = null,
                       private var playerId: Int = 0,
                       private val listener: NoteChangeListener? = null) : DialogFragment(),
    View.OnClickListener {
    private lateinit var binding: DialogNoteGiocatoreBinding

    companion object {
        /**
         *
         * Creates a new [PlayerNoteDialog].
         *
         * @param note       the [PersonalNote] if exists, `null` otherwise
         * @param playerId   the ID of the player
         * @param listener   the listener that is notified when the note changes
         * @return           the created [PlayerNoteDialog]
         */
        fun create(note: PersonalNote?, playerId: Int, listener: NoteChangeListener?): PlayerNoteDialog {
            return PlayerNoteDialog(note, playerId, listener).apply {
                arguments = Bundle().apply { putInt("playerId", playerId) }
            }
        }
    }

    /**
     * A recreated dialog is built without its constructor's values: the player id comes back from
     * the arguments, and the note from the in-memory list that the caller takes it from.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerId = requireArguments().getInt("playerId")
        if (note == null) note = App.instance.state.personalNotes.firstOrNull { it.playerId == playerId }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DialogNoteGiocatoreBinding.inflate(layoutInflater)
        // Hides the title of the dialog
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A missing note or missing note text both show an empty field instead of the text "null".
        binding.noteEditText.setText(if (note?.note == null) "" else note?.note)
        // Delete is hidden until a note exists, so the delete branch works on a note that was
        // passed in.
        if (note == null) {
            binding.deleteNoteButton.visibility = View.GONE
        }

        binding.saveNoteButton.setOnClickListener(this)
        binding.deleteNoteButton.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bSalvaNoteGiocatore -> {
                // The first save builds the note from the current fanta and this player. It adds
                // the note to the in-memory list after inserting it. The league must be set here,
                // or `!!` throws.
                if (note == null) {
                    note = PersonalNote()
                    val fanta: Fanta = App.instance.state.league!!
                    note?.fantaId = fanta.id
                    note?.playerId = playerId
                    note?.note = binding.noteEditText.text.toString()
                    // The id the insert gives is kept, so a later save or delete in this session hits this row.
                    note = note!!.copy(noteId = App.instance.database.personalNoteDao().insert(note!!).toInt())
                    App.instance.state.personalNotes.add(note!!)
                } else {
                    note?.note = binding.noteEditText.text.toString()
                }
                // New and edited notes both go through the same save call.
                App.instance.database.personalNoteDao().insertOrUpdate(note!!)
                // The dialog is dismissed before the listener is told, so the listener runs with
                // the dialog already closing.
                dismiss()
                listener?.onNoteChanged()
            }
            R.id.bDeleteNoteGiocatore -> {
                // A note without an id falls back to -1.
                App.instance.database.personalNoteDao().deleteById(
                    note?.noteId ?: -1
                )
                // The note is also dropped from the in-memory list, so state matches what was
                // deleted from storage.
                App.instance.state.personalNotes.remove(note)
                dismiss()
                listener?.onNoteChanged()
            }
            else -> {}
        }
    }

    interface NoteChangeListener {
        /**
         * Called when a note is changed.
         */
        fun onNoteChanged()
    }
}
