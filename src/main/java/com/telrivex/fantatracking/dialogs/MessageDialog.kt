/*
 * Shows a message in a dialog with one OK button. create() puts the text in the arguments,
 * onCreate copies it into the message field, and onCreateView, which the fragment lifecycle calls
 * after onCreate, puts it into the text view. Keeping the text in the arguments lets a recreated
 * dialog show the same message.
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
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.HelpChartsDialogBinding

class MessageDialog : DialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {

    // region Members
    private var message: String = ""
    // endregion

    // region Static
    companion object {
        /**
         * A null message is accepted; onCreate reads it back as an empty string.
         */
        fun create(message: String?): MessageDialog {
            val instance = MessageDialog()
            val param = Bundle()
            param.putString("message", message)
            instance.arguments = param
            return instance
        }
    }
    // endregion

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding: HelpChartsDialogBinding = HelpChartsDialogBinding.inflate(layoutInflater)
        dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvMessageInfo.text = message
        binding.bHelpChartsOk.setOnClickListener(this)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // The default covers both a missing key and a stored null, so create(null) shows an
            // empty text.
            message = args.getString("message", "")
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves key handling to the dialog.
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // OK only closes the dialog; no result goes back to the caller.
            R.id.bHelpChartsOk -> dismiss()
        }
    }
    // endregion
}
