/*
 * Builds a full-screen dialog that gives the user two options: buy the "semestral_subscription",
 * or take the alternative set by DialogMode, which is a rewarded ad or a demo on the current
 * activity. The constructor inflates the layout with the app's current activity. It checks once
 * whether that subscription has a price, then sets both buttons to call onClick. onClick starts
 * BillingManager's purchase flow or RewardedAds with this object as the callback, and onSuccess,
 * onFailure and onRewarded each close the dialog. Cancelling the dialog also sends a back press to
 * the current activity, and callers call show() after constructing it.
 */
package com.telrivex.fantatracking.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.StatisticheGeneraliActivity
import com.telrivex.fantatracking.activity.StatistichePartecipanteActivity
import com.telrivex.fantatracking.ads.RewardedAds
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.AdsOrPurchaseDialogBinding
import com.telrivex.fantatracking.customViews.FASnackbar

/**
 * With no argument the dialog offers the ad. The mode stays fixed for the whole life of the
 * instance.
 */
class AlternativeDialog(private val alternative: DialogMode = DialogMode.ADS)
                                 : View.OnClickListener,
        DialogInterface.OnKeyListener, RewardedAds.RewardListener, BillingManager.BillingCallback {

    /* Le modalità possibili:
     * - ADS: mostra un annuncio;
     * - DEMO: mostra i contenuti premium in modalità dimostrativa.
     */
    enum class DialogMode {
        ADS, DEMO
    }

    /**
     * Inflated when the object is built, using the layout inflater of whatever activity App
     * reports as current at that moment.
     */
    private val binding = AdsOrPurchaseDialogBinding.inflate(App.getInstance().currentActivity.layoutInflater)
    private val dialog: Dialog
    private var activity = App.getInstance().currentActivity
    private var container: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set once in init. onClick reads this value and does not ask billing again, so a price that
     * loads later does not enable purchase in this instance.
     */
    private val subscriptionAvailable: Boolean

    init {
        // The same style serves as the dialog theme and, two lines below, as the window animation.
        dialog = Dialog(activity, R.style.FullScreenDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val wlmp = dialog.window!!.attributes
        wlmp.windowAnimations = R.style.FullScreenDialogStyle
        dialog.setCancelable(true)
        dialog.setContentView(binding.root)
        // Runs when the dialog is cancelled while cancelable, for example by Back. Besides
        // dismissing, it forwards a back press to the activity.
        dialog.setOnCancelListener { di: DialogInterface -> onDialogCancel(di) }

        activity = App.getInstance().currentActivity
        container = binding.adsOrPurchaseLayout
        progressBar = binding.loadingProgress

        // Purchase counts as available only when the SKU details exist and both price and
        // priceCurrencyCode are non-null.
        val details = BillingManager.getOrCreate()
                .getSkuDetails("semestral_subscription")
        // SKU details with a price but a null currency code give false here, which leaves the
        // price label empty and the purchase button dimmed.
        subscriptionAvailable = details != null
                && details.price != null
                && details.priceCurrencyCode != null
        if (subscriptionAvailable) {
            // Label is the price followed by " / " and the six_month string.
            binding.purchasePrice!!.text = String.format("%s / %s",
                    details!!.price, activity.getString(R.string.six_month))
        } else {
            binding.purchasePrice!!.text = "----"
            // The dimmed button still takes clicks. onClick answers them with the price_not_loaded
            // snackbar and does not start a purchase.
            binding.purchaseButton!!.alpha = 0.5f
        }
        // The mode only picks the texts. What the alternative button actually does is decided in
        // onClick.
        when (alternative) {
            DialogMode.ADS -> {
                binding.alternativeExplanation!!.text = activity.getString(R.string.ads_explaination)
                binding.alternativeButton!!.text = activity.getString(R.string.show_ads)
            }
            DialogMode.DEMO -> {
                binding.alternativeExplanation!!.text = activity.getString(R.string.demo_explaination)
                binding.alternativeButton!!.text = activity.getString(R.string.show_demo)
            }
        }

        // Both buttons share one listener, which tells them apart by their ids bPurchase and
        // bAlternative.
        binding.purchaseButton!!.setOnClickListener(this)
        binding.alternativeButton!!.setOnClickListener(this)
    }

    /**
     * If Dialog.show throws, the exception is only logged, so the caller gets no sign that nothing
     * appeared.
     */
    fun show() {
        try {
            dialog.show()
        } catch (e: Exception) {
            // Crash del dialog fragment causato da un bug del sistema operativo Android
            Log.e(AlternativeDialog::class.java.simpleName,
                    "Dialog not showed due to a bug on Android")
        }

    }

    /**
     * Chiude il dialog e inoltra la pressione del tasto Back all'Activity corrente.
     *
     */
    private fun onDialogCancel(di: DialogInterface) {
        di.dismiss()
        // The back press goes to the activity that App reports as current when the cancel happens.
        App.getInstance().currentActivity.onBackPressed()
    }

    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            R.id.bPurchase -> {
                if (subscriptionAvailable) {
                    // Passing this registers the dialog as the BillingCallback, so onSuccess or
                    // onFailure closes it.
                    BillingManager.getOrCreate().launchPurchaseFlow(
                            "semestral_subscription", this)
                } else {
                    val snackString = activity.getString(R.string.price_not_loaded)
                    FASnackbar.make(v, snackString).show()
                }
            }
            R.id.bAlternative -> {
                when (alternative) {
                    DialogMode.ADS -> {
                        // Swaps the choices for the spinner and blocks cancelling, so Back cannot
                        // close the dialog while the ad is loading.
                        container!!.visibility = View.GONE
                        progressBar!!.visibility = View.VISIBLE
                        dialog.setCancelable(false)
                        val newDialog = this
                        val handler = Handler(Looper.getMainLooper())
                        // After 5000 ms the dialog becomes cancelable again, even if the ad has
                        // not arrived, so the user is never stuck behind the spinner. The handler
                        // runs this on the main thread.
                        handler.postDelayed({ allowCancel(newDialog) }, 5000)
                        // When the ad reports a reward, onRewarded logs it and closes the dialog.
                        RewardedAds.showRewardedAd(this)
                    }
                    DialogMode.DEMO -> {
                        // The demo call depends on the activity's type. Any other activity gets no
                        // demo, but the dialog is still dismissed below.
                        if (activity is StatisticheGeneraliActivity) {
                            (activity as StatisticheGeneraliActivity).loadDemo()
                        } else if (activity is StatistichePartecipanteActivity) {
                            (activity as StatistichePartecipanteActivity).showDemo()
                        }
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the instance captured when the ad was requested, which is this same dialog, and
     * makes it cancelable again.
     */
    private fun allowCancel(alternative: AlternativeDialog) {
        alternative.dialog.setCancelable(true)
    }

    override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun onFailure() {
        try {
            // Any exception from dismiss is logged and ignored, so a late billing result cannot
            // throw out of this callback.
            dialog.dismiss()
        } catch (dismissExc: Exception) {
            Log.i(AlternativeDialog::class.java.simpleName,
                    "Dismiss non fattibile: " + dismissExc.message)
        }

    }

    override fun onSuccess() {
        try {
            dialog.dismiss()
        } catch (dismissExc: Exception) {
            Log.i(AlternativeDialog::class.java.simpleName,
                    "Dismiss non fattibile: " + dismissExc.message)
        }

    }

    override fun onRewarded() {
        // The event is logged before the dismiss, so it is recorded even if the dismiss fails.
        AnalyticsLogger.logEvent("watchAdsVideo")
        try {
            dialog.dismiss()
        } catch (dismissExc: Exception) {
            Log.i(AlternativeDialog::class.java.simpleName,
                    "Dismiss non fattibile: " + dismissExc.message)
        }

    }
}
