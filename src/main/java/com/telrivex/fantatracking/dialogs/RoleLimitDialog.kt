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
 * Cancel only runs V1(). OK saves the purchase through PurchaseFragment first, then runs V1().
 */
class RoleLimitDialog private constructor() : DialogFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RoleLimitPurchaseDialogBinding.inflate(K())
        X1().requestWindowFeature(STYLE_NO_TITLE)
        X1().window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)

        return binding.root
    }

    companion object Factory {

        /**
         * The constructor is private, so instances come only from here.
         */
        fun newInstance(): RoleLimitDialog {
            return RoleLimitDialog()
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            R.id.bRoleLimitPurchaseCancel -> V1()
            R.id.bRoleLimitPurchaseOk -> {
                (e0() as PurchaseFragment).savePurchase()
                V1()
            }
        }
    }
}
