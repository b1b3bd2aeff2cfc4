/*
 * A dialog fragment that shows a warning about the role limit on an untitled, transparent window.
 * Its OK button calls savePurchase on the parent fragment, so it has to be shown as a child of a
 * PurchaseFragment.
 */
package com.telrivex.fantatracking.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.RoleLimitPurchaseDialogBinding
import com.telrivex.fantatracking.fragments.PurchaseFragment

/**
 * Cancel only dismisses. OK saves the purchase through PurchaseFragment first, then dismisses.
 */
class RoleLimitDialog : DialogFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RoleLimitPurchaseDialogBinding.inflate(layoutInflater)
        // The title feature is requested on the dialog before its content view is attached. The
        // transparent background lets the layout's own shape show.
        requireDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        binding.bRoleLimitPurchaseCancel.setOnClickListener(this)
        binding.bRoleLimitPurchaseOk.setOnClickListener(this)

        return binding.root
    }

    companion object Factory {

        /**
         * Callers make instances here; the system recreates a shown one through the public constructor.
         */
        fun newInstance(): RoleLimitDialog {
            return RoleLimitDialog()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bRoleLimitPurchaseCancel -> dismiss()
            R.id.bRoleLimitPurchaseOk -> {
                (parentFragment as PurchaseFragment).savePurchase()
                // The dismiss runs only after savePurchase returns.
                dismiss()
            }
        }
    }
}
