/*
 * Confirms the release of a purchased player and records how many credits come back. newInstance
 * stores the purchase id in the arguments, onCreate reads it, and onCreateView then loads the
 * purchase and player, so onCreate must run first. Confirming validates the credits, sets the sell
 * date and price, updates the row, and dismisses. On dismissal the event is passed on to the host
 * activity when it implements OnDismissListener.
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
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.binding.SvincolaBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.PurchasedPlayer
import com.google.android.material.textfield.TextInputLayout
import java.util.Date

class PlayerReleaseDialog
    : DialogFragment()
    , View.OnClickListener
    , DialogInterface.OnKeyListener {

    companion object {
        /**
         * The "idAcquisto" key must match the one read in onCreate.
         */
        fun newInstance(purchaseId: Int) = PlayerReleaseDialog().apply {
            val args = Bundle()
            args.putInt("idAcquisto", purchaseId)
            arguments = args
        }
    }

    // This stays 0 until onCreate reads the arguments.
    private var purchaseId = 0
    private var purchase: PurchasedPlayer? = null
    private lateinit var llSvincolaGiocatore: LinearLayout
    private lateinit var etCreditiRecuperati: TextInputLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SvincolaBinding.inflate(layoutInflater)
        // The title bar is removed and the window made transparent, so only the inflated layout
        // shows.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        llSvincolaGiocatore = binding.llSvincolaGiocatore
        etCreditiRecuperati = binding.etCreditiRecuperati

        // The database reads run directly in onCreateView. If no purchase is found, the field
        // stays empty and the message keeps its layout text.
        purchase = App.instance.database.playerPurchaseDao().findById(purchaseId)
        purchase?.let {
            App.instance.database.playerDao().findById(it.playerId)?.let { player ->
                binding.tvSvincolaMessage.text = getString(R.string.confirm_svincola_giocatore, player.name)
            }
            // Pre-fill the recovered credits with the original purchase price
            etCreditiRecuperati.editText!!.setText(it.purchasePrice.toString())
        }

        binding.bSvincolaCancel.setOnClickListener(this)
        binding.bSvincolaOk.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bSvincolaCancel -> dismiss()
            R.id.bSvincolaOk -> {
                try {
                    val recoverCredits = etCreditiRecuperati.editText!!.text.toString().trim()
                    // An empty field or a negative number such as "-3" shows the required-field
                    // error. Non-numeric text such as "abc" throws in toInt and is caught below.
                    if (recoverCredits.isEmpty() || recoverCredits.toInt() < 0) {
                        etCreditiRecuperati.error = getString(R.string.field_required)
                        return
                    }
                    etCreditiRecuperati.error = null
                    // A missing purchase throws here and is caught below, showing the snackbar
                    // instead of saving.
                    purchase!!.let {
                        it.sellDate = Date()
                        it.sellPrice = recoverCredits.toInt()
                        App.instance.database.playerPurchaseDao().update(it)
                        dismiss()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    FASnackbar.make(llSvincolaGiocatore, getString(R.string.field_required_acquisto)).show()
                }
            }
        }
    }

    // The activity is notified after the fragment's own dismissal handling, so it can refresh with
    // the updated purchase.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            purchaseId = it.getInt("idAcquisto")
        }
    }

    // Returning false leaves every key event to the default handling.
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean { return false }
}
