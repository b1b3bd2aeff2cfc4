/*
 * Shows the privacy policy and terms acceptance dialog, whose two link texts open their web pages
 * and whose two buttons decide the outcome. OK stores the "pp_and_tac_read" setting as "1" through
 * the setting DAO and closes the dialog. Cancel clears the selected league from the shared app
 * state, starts HomeActivity and finishes the host activity before closing. All four clickable
 * views share the single onClick handler, which routes on the view id.
 */
package com.telrivex.fantatracking.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.binding.DialogPrivacyAndTacAcceptanceBinding

/**
 * Dialog relative to the privacy policy and terms and conditions agreement.
 */
class PrivacyPolicyDialog : DialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = DialogPrivacyAndTacAcceptanceBinding.inflate(layoutInflater)
        // Hides the title of the dialog
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.privacyPolicyText.setOnClickListener(this)
        binding.tacText.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvPrivacyPolicy -> {
                openPrivacyPolicy()
            }

            R.id.tvTac -> {
                openTerms()
            }

            // Acceptance is saved before the dialog closes, so the stored flag is already "1" once
            // the user is back on the host screen.
            R.id.bPpAndTacOk -> {
                updatePpAndTacRead()
                this.dismiss()
            }

            // Declining leaves no league selected in App state, so the screen underneath cannot
            // keep working on it.
            R.id.bPpAndTacCancel -> {
                App.instance.state.league = null
                goHome()
                this.dismiss()
            }

            else -> {}
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    private fun goHome() {
        val home = Intent(activity, HomeActivity::class.java)
        startActivity(home)

        // Finishing the host removes it from the back stack, so Back from HomeActivity does not
        // return to it.
        requireActivity().finish()
    }

    private fun openPrivacyPolicy() {
        // Each link builds an ACTION_VIEW intent from a URL kept in string resources, so the
        // system picks the app that opens it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url)))
        startActivity(intent)
    }

    private fun openTerms() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_and_conditions_url)))
        startActivity(intent)
    }

    /**
     * Updates the privacy policy and terms and conditions read flag.
     */
    private fun updatePpAndTacRead() {
        // The row is fetched, or made with value "0" when absent, then set to "1" and written back
        // through update.
        var setting = App.instance.database.settingDao().findOrCreate("pp_and_tac_read", "0")
        setting.value = "1"
        App.instance.database.settingDao().update(setting)
    }
}
