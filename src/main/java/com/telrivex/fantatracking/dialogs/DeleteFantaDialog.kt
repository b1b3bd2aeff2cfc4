/*
 * Shows a confirmation dialog naming one Fanta and, if the user confirms, deletes that Fanta from
 * the database by its id. create() sets the Fanta both as a field and as JSON in the arguments,
 * and onCreate rebuilds the field from that JSON, so a dialog the system recreates still knows
 * what to delete. Both buttons end in dismiss(), and onDismiss forwards the event to the host
 * activity when it implements DialogInterface.OnDismissListener, so the activity can react after
 * either a delete or a cancel.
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
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.EliminaFantaDialogBinding
import com.telrivex.fantatracking.data.model.Fanta
import org.json.JSONObject

/**
 * Built through create(), which sets the Fanta to delete before the dialog is shown. The Fanta also
 * travels in the arguments, so a recreated dialog still has it.
 */
class DeleteFantaDialog : DialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {

    // region members
    private var fanta: Fanta? = null

    // endregion

    // region Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the instance set by create() with a copy parsed from the arguments; the !!
        // throws if the "fanta" key is absent, which create() always prevents.
        fanta = Fanta.fromJson(JSONObject(requireArguments().getString("fanta")!!))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding: EliminaFantaDialogBinding = EliminaFantaDialogBinding.inflate(layoutInflater)
        dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A local copy lets the null check smart-cast, which a mutable property does not allow.
        val fanta = fanta
        if (fanta != null) {
            binding.tvNomeEliminaFanta.text = getString(R.string.confirm_delete_fanta, fanta.name)
        }
        binding.bEliminaCancel.setOnClickListener(this)
        binding.bEliminaOk.setOnClickListener(this)
        return binding.root
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves every key, including back, to the dialog's default handling.
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bEliminaCancel -> dismiss()
            R.id.bEliminaOk -> {
                // Only the id is used, so the row with that id is removed even if the other fields
                // of the parsed copy differ from the stored row.
                App.instance.database.fantaDao().deleteById(fanta!!.id)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // The activity is notified on every dismissal, cancel as well as delete.
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialog)
        }
    }
    // endregion

    companion object {
        private var instance: DeleteFantaDialog? = null

        fun create(fanta: Fanta): DeleteFantaDialog {
            instance = DeleteFantaDialog()
            instance!!.fanta = fanta
            instance!!.arguments = Bundle().apply { putString("fanta", fanta.toJson().toString()) }
            return instance!!
        }
    }
}
