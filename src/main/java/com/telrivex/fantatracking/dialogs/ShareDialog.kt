/*
 * Asks the user to confirm sharing a Fanta, whose name is shown in the prompt. create sets the
 * Fanta on the new dialog and also puts it in the arguments as JSON. onCreate rebuilds the field
 * from that JSON. OK hands the Fanta to HomeActivity.exportAsta when the current activity is a
 * HomeActivity, and both buttons then dismiss.
 */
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
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.binding.ShareDialogBinding
import com.telrivex.fantatracking.data.model.Fanta
import org.json.JSONObject

/**
 * Dialog relative to the [Fanta] share.
 */
class ShareDialog : DialogFragment(), View.OnClickListener {
    private var fanta: Fanta? = null

    companion object {
        private var instance: ShareDialog? = null

        fun create(fanta: Fanta): ShareDialog {
            instance = ShareDialog()
            instance!!.fanta = fanta
            // The Fanta also travels in the arguments, so a recreated dialog still has it.
            instance!!.arguments = Bundle().apply { putString("fanta", fanta.toJson().toString()) }
            return instance!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on each creation, recreated or not, so the Fanta given to exportAsta is always
        // the one parsed from the arguments and not the object passed to create.
        fanta = Fanta.fromJson(JSONObject(requireArguments().getString("fanta")!!))
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = ShareDialogBinding.inflate(layoutInflater)
        // Hides the title of the dialog
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Without a Fanta the prompt keeps the layout's own text.
        if (fanta != null) {
            binding.confirmText.text = getString(R.string.confirm_share_fanta, fanta!!.name)
        }
        binding.bShareCancel.setOnClickListener(this)
        binding.bShareOk.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bShareCancel -> {
                this.dismiss()
            }

            R.id.bShareOk -> {
                // The safe cast gives null when the current activity is not a HomeActivity; then
                // nothing is exported and the dialog just closes.
                val homeActivity: HomeActivity? = App.instance.currentActivity as? HomeActivity
                homeActivity?.exportAsta(fanta!!)
                this.dismiss()
            }

            else -> {}
        }
    }
}
