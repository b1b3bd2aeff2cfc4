/*
 * Runs an auction screen for one player: a countdown timer with start, pause and stop buttons,
 * plus a PurchaseFragment for buying the player. The player id, role, sort order and list position
 * are read in onCreate from saved state first, then from intent extras, then from defaults. They
 * are written back in onSaveInstanceState and passed on to SvincolatiActivity when leaving. The
 * timer is reset from the "durata_asta" preference in every onResume and stopped in onPause.
 * onResume also shows AlternativeDialog once free usage has expired and no
 * "semestral_subscription" is active.
 */
package com.telrivex.fantatracking.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.binding.AstaBinding
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.customViews.TimerView
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import com.telrivex.fantatracking.fragments.PurchaseFragment

class AstaActivity : BaseActivity(), View.OnClickListener {

    /**
     * These keys are shared by saved state, incoming extras, the extras sent to SvincolatiActivity
     * and the statistics intent, so renaming one breaks that round trip.
     */
    private val KEY_ID_GIOCATORE = "idGiocatore"
    private val KEY_RUOLO = "ruolo"
    private val KEY_ORDER_BY = "orderBy"
    private val KEY_POSITION = "position"

    private lateinit var timerView: TimerView
    private lateinit var binding: AstaBinding
    private lateinit var acquisitionFragment: PurchaseFragment

    /**
     * A value of -1 means no player or no list position; position == -1 decides where
     * onBackPressed goes.
     */
    private var playerId: Int = -1
    private var orderBy: String = ""
    private var role: String = ""
    private var position: Int = -1
    private var auction: Fanta? = null

    /**
     * Estrae gli argomenti dal bundle (istanza salvata o extras dell'intent).
     */
    private fun restoreArguments(bundle: Bundle) {
        // The fallbacks "P" and "nome" match the values onCreate sets when there is no bundle at
        // all.
        playerId = bundle.getInt(KEY_ID_GIOCATORE, -1)
        role = bundle.getString(KEY_RUOLO, "P")
        orderBy = bundle.getString(KEY_ORDER_BY, "nome")
        position = bundle.getInt(KEY_POSITION, -1)
    }

    /**
     * Se è stato scelto un giocatore, si apre la finestra contenente le statistiche del calciatore.
     */
    private fun openPlayerStatistics() {
        // The id is read from acquisitionFragment, not from playerId; while it resolves to -1 the
        // statistics button does nothing.
        if (acquisitionFragment.resolvePlayerId() != -1) {
            val statsIntent = Intent(this, StatisticheGiocatoreActivity::class.java)
            statsIntent.putExtra(KEY_ID_GIOCATORE, acquisitionFragment.resolvePlayerId())
            startActivity(statsIntent)
        }
    }

    /**
     * Si inizializza la toolbar.
     */
    private fun setupToolbar() {
        val actionBarBinding = CustomActionBarBinding.inflate(layoutInflater)

        // The !! throws if the activity theme provides no support action bar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowCustomEnabled(true)
            customView = actionBarBinding.root
            setBackgroundDrawable(
                    ColorDrawable(ContextCompat.getColor(this@AstaActivity, R.color.colorPrimaryDark))
            )
        }

        actionBarBinding.apply {
            // onCreate assigns auction before calling setupToolbar; if it is null, the title falls
            // back to R.string.asta.
            playerNameText.text = auction?.name ?: getString(R.string.asta)
            creditsIcon.visibility = View.GONE
            creditsText.visibility = View.GONE

            backButton.setOnClickListener { onBackPressed() }

            statisticsButton.visibility = View.VISIBLE
            statisticsButton.setOnClickListener { openPlayerStatistics() }

            settingsButton.visibility = View.VISIBLE
            settingsButton.setOnClickListener {
                goToSettings()
            }
        }
    }

    /**
     * Only values that are set are forwarded; for example, role "" is dropped and position 5 is
     * sent as KEY_POSITION=5. finish() removes this screen from the back stack.
     */
    override fun goToSvincolati() {
        startActivity(Intent(this, SvincolatiActivity::class.java).apply {
            if (role.isNotEmpty()) {
                putExtra(KEY_RUOLO, role)
            }
            if (orderBy.isNotEmpty()) {
                putExtra(KEY_ORDER_BY, orderBy)
            }
            if (position != -1) {
                putExtra(KEY_POSITION, position)
            }
        })
        finish()
    }

    override fun onBackPressed() {
        // A position other than -1 means the screen was opened from the free-player list, so back
        // returns there; otherwise it goes to tracking.
        if (position != -1) {
            goToSvincolati()
        } else {
            goToTracking()
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Start hides the start icon and shows pause and stop; pause and stop both call
            // animateControls(false), which brings start back.
            R.id.ivStartTimer -> {
                timerView.start()
                animateControls(true)
            }

            R.id.ivPauseTimer -> {
                timerView.pause()
                animateControls(false)
            }

            R.id.ivStopTimer -> {
                timerView.stop()
                animateControls(false)
            }
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding must exist before setupToolbar and the click listeners below use it.
        binding = AstaBinding.inflate(layoutInflater).also { setContentView(it.root) }

        app.currentActivity = this

        val intentBundle = intent.extras
        // Saved state wins over intent extras, so after recreation the restored values are used,
        // not the launch values.
        if (bundle != null)
            restoreArguments(bundle)
        else if (intentBundle != null)
            restoreArguments(intentBundle)
        else {
            playerId = -1
            role = "P"
            orderBy = "nome"
            position = -1
        }

        // The !! throws if the app state holds no league.
        auction = app.state.league!!

        setupToolbar()

        // Si inizializza il timer.
        timerView = findViewById(R.id.timer)

        binding.ivStartTimer.setOnClickListener(this)
        binding.ivPauseTimer.setOnClickListener(this)
        binding.ivStopTimer.setOnClickListener(this)

        // Si inizializza il fragment per gestire l'acquisizione del giocatore.
        acquisitionFragment = PurchaseFragment.newInstance(-1, playerId)
        // replace leaves a single PurchaseFragment in flAstaAcquisto, created with the restored
        // playerId.
        supportFragmentManager.beginTransaction()
                .replace(R.id.flAstaAcquisto, acquisitionFragment)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            goToTracking()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The timer is stopped before super.onPause so it does not keep running while the screen
        // is hidden; onResume resets it.
        timerView.stop()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        app.currentActivity = this

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The timer is reset on every resume to the stored duration, 60 when unset, and displays
        // in binding.tvTimer.
        timerView.reset(binding.tvTimer, sharedPreferences.getInt("durata_asta", 60))

        // The !! throws if getOrCreate returns null.
        val consentManager = ConsentManager.getOrCreate()!!
        if (consentManager.isFreeUsageExpired() && !BillingManager.getOrCreate().hasActiveSubscription("semestral_subscription")) {
            AlternativeDialog().show()
        }
    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // These four values are read back by restoreArguments when onCreate receives a non-null
        // bundle.
        savedInstanceState.putInt(KEY_ID_GIOCATORE, playerId)
        savedInstanceState.putString(KEY_RUOLO, role)
        savedInstanceState.putString(KEY_ORDER_BY, orderBy)
        savedInstanceState.putInt(KEY_POSITION, position)
    }


    fun animateControls(isTimerStarted: Boolean) {

        // Each control fades over 300 ms. Visibility changes only in onAnimationEnd, so a button
        // leaves the layout after it has faded out and is made VISIBLE or GONE to match the final
        // alpha.
        binding.ivStartTimer.animate()
                .alpha(if (isTimerStarted) 0f else 1f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.ivStartTimer.visibility = if (isTimerStarted) View.GONE else View.VISIBLE
                    }
                })

        binding.ivPauseTimer.animate()
                .alpha(if (isTimerStarted) 1f else 0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.ivPauseTimer.visibility = if (isTimerStarted) View.VISIBLE else View.GONE
                    }
                })

        binding.ivStopTimer.animate()
                .alpha(if (isTimerStarted) 1f else 0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.ivStopTimer.visibility = if (isTimerStarted) View.VISIBLE else View.GONE
                    }
                })
    }

}
