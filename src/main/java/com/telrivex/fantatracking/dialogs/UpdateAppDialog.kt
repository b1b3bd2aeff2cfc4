/*
 * Shows an update prompt that cannot be dismissed, with one button that opens the app's store
 * page. The button first tries the store app's scheme and falls back to the web store page when no
 * activity can handle it.
 */
package com.telrivex.fantatracking.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.UpdateAppBinding

class UpdateAppDialog
    : DialogFragment()
    , View.OnClickListener {

    companion object {
        fun newInstance() = UpdateAppDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = UpdateAppBinding.inflate(layoutInflater)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps do nothing. The button also never dismisses, so the dialog
        // stays up after the store opens.
        isCancelable = false

        binding.bUpdateAppOk.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View) {
        if (v.id == R.id.bUpdateAppOk) {
            // The running app's package name is used as the store listing id.
            val packageName = requireActivity().packageName
            try {
                // An ActivityNotFoundException from this call triggers the web fallback below. A
                // failure of that second call is not caught.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                // No store app installed: fall back to the browser
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }
}
