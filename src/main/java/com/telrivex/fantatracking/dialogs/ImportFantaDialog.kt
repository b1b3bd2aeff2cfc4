/*
 * Shows an informational dialog whose single OK button only dismisses it. Because isCancelable is
 * true, back and outside taps also close it. Nothing is read or written.
 */
package com.telrivex.fantatracking.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.ImportAstaDialogBinding

class ImportFantaDialog : DialogFragment(), View.OnClickListener {

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding: ImportAstaDialogBinding = ImportAstaDialogBinding.inflate(layoutInflater)
        dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = true

        // Only the OK button gets a listener, so onClick has a single case.
        binding.importFantaOk.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bImportFantaOk -> dismiss()
        }
    }
    // endregion
}
