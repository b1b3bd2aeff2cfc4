/*
 * Collects a league name, starting credits, a participant count and a league type, checks them,
 * then writes a Fanta row and one Participant per slot to the local database before moving to
 * tracking. onCreate builds the view, initialises the database, fills the participant spinner and
 * wires the back, start and toggle listeners; saveFanta runs only from the start button. The two
 * type toggles behave as a radio pair through onCheckedChanged, which sets fantaType for saveFanta
 * to store. Database failures are sent to Crashlytics and shown in a snackbar, and the user stays
 * on this screen.
 */
package com.telrivex.fantatracking.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.binding.NuovaAstaBinding
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.data.model.Fanta
import com.telrivex.fantatracking.data.model.Participant
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class NuovaAstaActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: NuovaAstaBinding
    private lateinit var fantaTypeToggles: ArrayList<ToggleButton>
    /**
     * 0 means the classic toggle and 1 the other one; it keeps its initial 0 until a toggle is
     * checked.
     */
    private var fantaType = 0

    private fun saveFanta() {
        val nuovaAstaName = binding.nomeFanta.text.toString()
        val nuovaAstaCreditsString = binding.creditiIniziali.text.toString().trim()
        // Whitespace-only names are rejected here, but the untrimmed text is what gets compared
        // and saved below.
        if (nuovaAstaName.trim().isEmpty()) {
            FASnackbar.make(
                binding.layout,
                getString(R.string.error_fanta_name_required)
            ).show()
        } else if (nuovaAstaCreditsString.isEmpty() || nuovaAstaCreditsString == getString(R.string.zero)) {
            FASnackbar.make(
                binding.layout,
                getString(R.string.error_initial_credits_required)
            ).show()
        } else {
            val fantas = app.database.fantaDao().getAll()
            // The name must differ from every saved fanta under exact, case-sensitive equality. On
            // a match the field is flagged and the method returns before anything is written.
            for (fanta in fantas) {
                if (fanta.name == nuovaAstaName) {
                    binding.nomeFanta.error = getString(R.string.input_error)
                    FASnackbar.make(
                        binding.layout,
                        getString(R.string.only_unique_names)
                    ).show()
                    return
                }
            }
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.ITALY
            )
            val numeroPartecipantiString = binding.numeroPartecipanti
                .selectedItem.toString()
            val nuovaAstaCredits = nuovaAstaCreditsString.toInt()
            val numeroPartecipanti = numeroPartecipantiString.toInt()
            val nuovaAsta = Fanta()
            nuovaAsta.name = nuovaAstaName
            nuovaAsta.credits = nuovaAstaCredits
            nuovaAsta.type = fantaType
            nuovaAsta.savedDate = simpleDateFormat.format(Date())
            // All four role limits start at 0.
            nuovaAsta.goalkeeperLimit = 0
            nuovaAsta.defenderLimit = 0
            nuovaAsta.midfielderLimit = 0
            nuovaAsta.forwardLimit = 0
            app.database.fantaDao().insert(nuovaAsta)
            // The id used for the participants comes from getLatest, not from insert. A null
            // result or an id of -1 counts as a failed creation.
            val lastFanta = app.database.fantaDao().getLatest()
            if (lastFanta == null || lastFanta.id == -1) {
                // an error occurred creating the fanta
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("Nome fanta", nuovaAstaName)
                    setCustomKey("Crediti fanta", nuovaAstaCredits)
                    setCustomKey("Numero partecipanti", numeroPartecipanti)

                    log("E/NuovaAsta: Failed to create new Fanta")
                    recordException(Exception("Failed to create new Fanta"))
                }
                FASnackbar.make(
                    binding.layout,
                    getString(R.string.error_on_creating_fanta)
                ).show()
                return
            }

            val participantsToBeCreated = ArrayList<Participant>()
            // For example, choosing 8 in the spinner creates 8 participants named with the
            // allenatore string plus 1 to 8. Each one gets the full starting credits and the new
            // fanta's id.
            for (i in 0 until numeroPartecipanti) {
                val participant = Participant()
                participant.name = String.format(
                    "%s %s",
                    getString(R.string.allenatore),
                    (i + 1).toString()
                )

                participant.fantaId = lastFanta.id
                participant.initialCredits = nuovaAstaCredits
                participantsToBeCreated.add(participant)
            }
            app.database.participantDao()
                .insertAll(participantsToBeCreated)
            // The rows found for the fanta are counted and compared with the request. If 8 were
            // asked for and 7 are found, Crashlytics gets Creati = 7 and the user sees the
            // creation error.
            val numOfParticipantsCreated = app.database.participantDao()
                .findByFanta(lastFanta.id).size
            if (numOfParticipantsCreated != numeroPartecipanti) {
                // an error occurred creating the fanta's participants
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("idFanta", lastFanta.id)
                    setCustomKey("Nome fanta", lastFanta.name)
                    setCustomKey("Crediti fanta", nuovaAstaCredits)
                    setCustomKey("Numero partecipanti", numeroPartecipanti)
                    setCustomKey("Creati", numOfParticipantsCreated)

                    log("E/NuovaAsta: Failed to create new Fanta's participants")
                    recordException(Exception("Failed to create new Fanta's participants"))
                }
                FASnackbar.make(
                    binding.layout,
                    getString(R.string.error_on_creating_fanta)
                ).show()
                return
            }
            AnalyticsLogger.logEvent("nuovaAsta")
            // The new fanta is stored in app state before goToTracking, so the next screen can
            // read it.
            app.state.league = lastFanta
            goToTracking()
        }
    }

    /**
     * Back always opens HomeActivity and finishes this screen, rather than relying on the default
     * back behaviour.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // 0 for the classic toggle, 1 for the other one
            fantaType = if (buttonView.id == R.id.tbClassicNuovaAsta) {
                0
            } else {
                1
            }
            for (toggle in fantaTypeToggles) {
                if (toggle != buttonView) {
                    toggle.isChecked = false
                }
            }
        } else {
            var isAnotherToggleChecked = false
            for (toggle in fantaTypeToggles) {
                if (toggle != buttonView && toggle.isChecked) {
                    isAnotherToggleChecked = true
                }
            }
            // If the user unchecks the only checked toggle, it is checked again, so a type stays
            // selected.
            if (!isAnotherToggleChecked) {
                // keep the toggle checked
                buttonView.isChecked = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NuovaAstaBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // The database is initialised before saveFanta, because saving reads app.database.
        app.initDatabase()
        binding.numeroPartecipanti.setPopupBackgroundDrawable(ContextCompat.getDrawable(
            this,
            R.drawable.grey_background
        ))
        val partecipantiList = listOf(
            *resources
                .getStringArray(R.array.array_numero_partecipanti)
        )
        val adapter = ArrayAdapter<String>(
            this,
            R.layout.adapter_spinner_partecipanti,
            partecipantiList
        )
        binding.numeroPartecipanti.adapter = adapter
        // Index 2 preselects the third entry of array_numero_partecipanti.
        binding.numeroPartecipanti.setSelection(2)
        binding.btnBack.setOnClickListener(this::handleBackClick)
        binding.iniziaFanta.setOnClickListener(this::handleSaveClick)
        setupFantaTypeToggles()
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun handleSaveClick(view: View) {
        saveFanta()
    }

    private fun setupFantaTypeToggles() {
        // The list is filled before the listeners are attached, so onCheckedChanged always has
        // both toggles to compare against.
        fantaTypeToggles = ArrayList()
        fantaTypeToggles.add(binding.tbClassicNuovaAsta)
        fantaTypeToggles.add(binding.tbMantraNuovaAsta)
        // Both toggles share this activity as their listener, which lets one method keep them
        // mutually exclusive.
        binding.tbClassicNuovaAsta.setOnCheckedChangeListener(this)
        binding.tbMantraNuovaAsta.setOnCheckedChangeListener(this)
    }
}
