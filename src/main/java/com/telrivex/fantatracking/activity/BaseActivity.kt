package com.telrivex.fantatracking.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.billing.StringUtils
import com.telrivex.fantatracking.binding.LoadingDialogBinding
import com.telrivex.fantatracking.data.model.Player

/**
 * Base activity providing shared utilities for the app.
 *
 * Responsibilities:
 * - Manages a universal loading dialog:
 *   - Call [showLoading] to display and [dismissLoading] to hide.
 * - Handles activity navigation via helper methods (e.g. [goToHome], [goToSettings]).
 * - Supports opening external links via [openWebsite].
 * - Hides the status bar using window insets or fullscreen flags.
 * - Provides access to the `App` instance.
 * - Initializes the database via [initDatabase].
 */
abstract class BaseActivity : AppCompatActivity() {
    private var handler: Handler? = null
    /**
     * Resolved on first use. onCreate reads it before any subclass code runs.
     */
    val app: App by lazy({ App.getInstance() })
    /**
     * The dialog is not cancelable, so Back cannot close it. Callers must pair showLoading with
     * dismissLoading.
     */
    private val loadingDialog: Dialog by lazy({
        val dialog = Dialog(this, R.style.FullScreenDialogStyle)
        dialog.setCancelable(false)
        dialog
    })

    /**
     * Inflated without a parent. It becomes the dialog's content once, in onCreate.
     */
    private val loadingBinding: LoadingDialogBinding by lazy({
        LoadingDialogBinding.inflate(layoutInflater, null, false)
    })

    /**
     * Dismisses the generic loading dialog.
     */
    protected fun dismissLoading() {
        // The isShowing check makes repeated calls harmless.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Navigates to the purchase screen (AcquistoActivity).
     */
    protected fun goToAcquisto() {
        val intent = Intent(this, AcquistoActivity::class.java)
        startActivity(intent)
        // Most navigation helpers finish the current activity, so the back stack rarely holds more
        // than one of these screens.
        finish()
    }

    /**
     * Navigates to the purchase screen, passing a purchase ID (AcquistoActivity).
     */
    protected fun goToAcquistoById(id: Int) {
        val intent = Intent(this, AcquistoActivity::class.java)
        // The purchase id travels as the "idAcquisto" extra.
        intent.putExtra("idAcquisto", id)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to auction screen (AstaActivity).
     */
    protected fun goToAsta() {
        val intent = Intent(this, AstaActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to General Statistics screen (StatisticheGeneraliActivity).
     */
    protected fun goToStatisticheGenerali() {
        val intent = Intent(this, StatisticheGeneraliActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to participant detail screen (DettaglioPartecipanteActivity).
     */
    protected fun goToDettaglioPartecipante() {
        val intent = Intent(this,
            DettaglioPartecipanteActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to Home screen (HomeActivity).
     */
    protected fun goToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to New Auction screen (NuovaAstaActivity).
     */
    protected fun goToNuovaAsta() {
        val intent = Intent(this, NuovaAstaActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to Settings screen (SettingsActivity).
     */
    protected fun goToSettings() {
        // Settings does not finish the caller, so Back returns here.
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Navigates to Player Statistics screen by player ID (StatisticheGiocatoreActivity).
     */
    protected fun goToStatisticheGiocatoreById(player_id: Int) {
        val intent =Intent(this,
            StatisticheGiocatoreActivity::class.java)
        // "idGiocatore" is the extra key shared by both player-statistics helpers. Both also leave
        // the caller on the stack.
        intent.putExtra("idGiocatore", player_id)
        startActivity(intent)
    }

    /**
     * Navigates to Player Statistics screen passing full [Player] object (StatisticheGiocatoreActivity).
     */
    protected fun goToStatisticheGiocatore(giocatore: Player) {
        val intent =
            Intent(this, StatisticheGiocatoreActivity::class.java)
        intent.putExtra("idGiocatore", giocatore.id)
        startActivity(intent)
    }

    /**
     * Navigates to Participant Statistics screen (StatistichePartecipanteActivity).
     */
    protected fun goToStatistichePartecipante() {
        val intent = Intent(this,
            StatistichePartecipanteActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to History screen (StoricoActivity).
     */
    protected fun goToStorico() {
        val intent = Intent(this, StoricoActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to Transfers screen (TrasferimentiActivity).
     */
    protected fun goToTrasferimenti() {
        val intent = Intent(this, TrasferimentiActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to Free Players screen (SvincolatiActivity).
     */
    protected open fun goToSvincolati() {
        val intent = Intent(this, SvincolatiActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Navigates to Tracking screen (TrackingActivity).
     */
    protected fun goToTracking() {
        val intent = Intent(this, TrackingActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Initializes the database through the app instance.
     * @return the result of [App.initDatabase].
     */
    protected fun initDatabase(): Boolean {
        // onCreate ignores this return value.
        return app.initDatabase()
    }

    /**
     * Opens the website in the default browser.
     */
    protected fun openWebsite() {
        val url = "https://studio.example"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            // startActivity throws when no app can handle the VIEW intent. The exception is logged
            // instead of crashing.
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error opening $url")
        }
    }

    /**
     * Shows the loading dialog with an optional custom message.
     * @param message Optional loading message; defaults to generic app loading text.
     */
    protected fun showLoading(message: String?) {
        // A null or blank message falls back to R.string.app_loading.
        if (!StringUtils.isBlankOrNull(message)) {
            loadingBinding.loadingMessage.text = message
        } else {
            loadingBinding.loadingMessage.text = getString(R.string.app_loading)
        }
        // Showing a dialog on a finishing activity can fail once its window is gone, so the show
        // is skipped.
        if (!isFinishing) {
            loadingDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // After the process was killed the session is empty: the league and the participant are
        // read back by the ids saved in onSaveInstanceState, before super restores the fragments
        // that read them.
        if (savedInstanceState != null && app.state.league == null) {
            app.state.league = app.database.fantaDao().getAll().firstOrNull { it.id == savedInstanceState.getInt("idFanta") }
            app.state.participant = app.database.participantDao().findById(savedInstanceState.getInt("idPartecipante"))
        }
        super.onCreate(savedInstanceState)
        handler = app.handler
        // This runs inside super.onCreate, before subclass setup, so subclasses can use
        // app.database right after calling super.
        initDatabase()
        // The content is attached here, so showLoading only updates the text and shows the dialog.
        loadingDialog.setContentView(loadingBinding.root)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        app.state.league?.let { outState.putInt("idFanta", it.id) }
        app.state.participant?.let { outState.putInt("idPartecipante", it.participantId) }
    }

    override fun onResume() {
        super.onResume()
        // The status bar is hidden again on every resume. API 30 and above use
        // WindowInsetsController, and older versions use FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController: WindowInsetsController? = window.insetsController
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars())
            }
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }
}
