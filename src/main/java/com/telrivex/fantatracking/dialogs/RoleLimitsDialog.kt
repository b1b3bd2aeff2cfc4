/*
 * Edits the four per-role limits (goalkeeper, defender, midfielder, forward) of the league held in
 * App state. onCreateView reads that league, and a limit of 0 stays an empty field. Save checks
 * all four fields, writes the parsed numbers into the same league object and persists it through
 * the fanta DAO. Reset only empties the fields, and Cancel closes without saving. Every dismissal,
 * whatever the button, is passed on to the host activity when it implements
 * DialogInterface.OnDismissListener.
 */
package com.telrivex.fantatracking.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.binding.RoleLimitsBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.Fanta

/**
 * Dialog relative to the role limits.
 */
class RoleLimitsDialog : DialogFragment(), View.OnClickListener {
    /**
     * Holds the same object as App.instance.state.league, not a copy, so validateAndSave changes
     * the shared league in memory even before the DAO update.
     */
    private var fanta: Fanta? = null
    private lateinit var rlRoleLimits: RelativeLayout
    private lateinit var etLimitPortieri: EditText
    private lateinit var etLimitDifensori: EditText
    private lateinit var etLimitCentrocampisti: EditText
    private lateinit var etLimitAttaccanti: EditText

    companion object {
        fun create(): RoleLimitsDialog {
            return RoleLimitsDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = RoleLimitsBinding.inflate(layoutInflater)
        // Hides the title of the dialog
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With no league selected the dialog dismisses at once and returns a view with no click
        // listeners, so onClick, whose branches use the lateinit fields, is never reached.
        fanta = App.instance.state.league
        if (fanta == null) {
            dismiss()
        } else {
            rlRoleLimits = binding.rlRoleLimits
            etLimitPortieri = binding.etLimitPortieri
            // Only positive limits are shown: a goalkeeperLimit of 3 fills in "3", while 0 leaves
            // the field empty, the same form that saving turns back into 0.
            if (fanta!!.goalkeeperLimit > 0) {
                etLimitPortieri.setText(fanta!!.goalkeeperLimit.toString())
            }
            etLimitDifensori = binding.etLimitDifensori
            if (fanta!!.defenderLimit > 0) {
                etLimitDifensori.setText(fanta!!.defenderLimit.toString())
            }
            etLimitCentrocampisti = binding.etLimitCentrocampisti
            if (fanta!!.midfielderLimit > 0) {
                etLimitCentrocampisti.setText(fanta!!.midfielderLimit.toString())
            }
            etLimitAttaccanti = binding.etLimitAttaccanti
            if (fanta!!.forwardLimit > 0) {
                etLimitAttaccanti.setText(fanta!!.forwardLimit.toString())
            }
            binding.bRoleLimitCancel.setOnClickListener(this)
            binding.bRoleLimitReset.setOnClickListener(this)
            binding.bRoleLimitSave.setOnClickListener(this)
        }
        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bRoleLimitCancel -> {
                dismiss()
            }

            R.id.bRoleLimitReset -> {
                etLimitPortieri.setText("")
                etLimitDifensori.setText("")
                etLimitCentrocampisti.setText("")
                etLimitAttaccanti.setText("")
            }

            R.id.bRoleLimitSave -> {
                // On invalid input the error snackbar is shown on the host screen (the dialog
                // closes right after), with the fanta unchanged.
                if (!validateAndSave()) {
                    FASnackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.value_must_be_positive_error)).show()
                } else {
                    // The limits were already written into fanta by validateAndSave; this line
                    // stores them in the database.
                    App.instance.database.fantaDao().update(fanta!!)
                }
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * The host activity receives the dismissal from Cancel, Save or any other close, and may
     * refresh after the limits change.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialog)
        }
    }

    /**
     * All four fields pass validation before any of them is written, so one bad value leaves every
     * limit as it was. For example, " 5 " trims to "5" and becomes 5, an empty field becomes 0,
     * and "-1" fails the whole save.
     */
    private fun validateAndSave(): Boolean {
        val goalkeeperLimit: String = etLimitPortieri.text.toString().trim()
        if (!isValidLimit(goalkeeperLimit)) {
            return false
        }
        val defenderLimit: String = etLimitDifensori.text.toString().trim()
        if (!isValidLimit(defenderLimit)) {
            return false
        }
        val midfielderLimit: String = etLimitCentrocampisti.text.toString().trim()
        if (!isValidLimit(midfielderLimit)) {
            return false
        }
        val forwardLimit: String = etLimitAttaccanti.text.toString().trim()
        if (!isValidLimit(forwardLimit)) {
            return false
        }
        // An empty field passes isValidLimit but makes toInt throw, and the catch turns it into 0,
        // meaning no limit.
        try {
            fanta!!.goalkeeperLimit = goalkeeperLimit.toInt()
        } catch (ignored: Exception) {
            fanta!!.goalkeeperLimit = 0
        }
        try {
            fanta!!.defenderLimit = defenderLimit.toInt()
        } catch (ignored: Exception) {
            fanta!!.defenderLimit = 0
        }
        try {
            fanta!!.midfielderLimit = midfielderLimit.toInt()
        } catch (ignored: Exception) {
            fanta!!.midfielderLimit = 0
        }
        try {
            fanta!!.forwardLimit = forwardLimit.toInt()
        } catch (ignored: Exception) {
            fanta!!.forwardLimit = 0
        }
        return true
    }

    private fun isValidLimit(limit: String): Boolean {
        // A limit is accepted when StringUtils.isBlankOrNull accepts it or when it parses to an
        // Int of 0 or more; "-2" fails, and so does "99999999999", because toIntOrNull gives null
        // for it.
        return StringUtils.isBlankOrNull(limit) || limit.toIntOrNull().let { it != null && it >= 0 }
    }
}
