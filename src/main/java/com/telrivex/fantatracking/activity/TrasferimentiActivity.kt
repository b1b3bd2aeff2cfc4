/*
 * Loads the transfer list for the current season, first asking the backend for fresh data and then
 * showing whatever the local transfer table holds. onCreate works out the season string and the
 * semester flag from today's month, then starts requestTransferUpdate. Every outcome of that
 * request (success, error status or connection failure) ends in showTrasferimenti, so the screen
 * always falls back to stored rows. showTrasferimenti needs both binding and stagione, so both
 * must be set before the request is started. Back and home navigation lead to the tracking screen,
 * and onResume may show a subscription dialog.
 */
package com.telrivex.fantatracking.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.adapter.TransferAdapter
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.telrivex.fantatracking.analytics.CallNameHelper
import com.telrivex.fantatracking.ads.ConsentManager
import com.telrivex.fantatracking.api.ApiClient
import com.telrivex.fantatracking.api.TrackingApi
import com.telrivex.fantatracking.billing.BillingManager
import com.telrivex.fantatracking.binding.ActivityTrasferimentiBinding
import com.telrivex.fantatracking.binding.CustomActionBarBinding
import com.telrivex.fantatracking.data.model.Transfer
import com.telrivex.fantatracking.dialogs.AlternativeDialog
import com.telrivex.fantatracking.retrofit.models.requests.UpdateTrasferimentiRequest
import com.telrivex.fantatracking.retrofit.models.responses.UpdateTrasferimentiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import java.util.Date

class TrasferimentiActivity : BaseActivity() {
    private lateinit var binding: ActivityTrasferimentiBinding

    /**
     * Season label such as "2029-30", set in onCreate before any request or query reads it.
     */
    private lateinit var stagione: String
    /**
     * True from January through May; it is passed as the repair-market filter when reading stored
     * transfers.
     */
    private var isFirstSemester: Boolean = false

    /**
     * Sends a sync request to the backend with the current season
     * to fetch the most recent transfers. Updates local database and refreshes UI.
     */
    private fun requestTransferUpdate() {
        val updateTrasferimentiRequest = UpdateTrasferimentiRequest()
        updateTrasferimentiRequest.createUpdateTrasferimenti(stagione)
        val trackingApi = ApiClient.createService(
            TrackingApi::class.java
        )
        val call = trackingApi.updateTransfers(updateTrasferimentiRequest)
        // Retrofit delivers these callbacks on the main thread on Android, so they can update the
        // views directly.
        call.enqueue(object : Callback<UpdateTrasferimentiResponse> {
            override fun onResponse(
                call: Call<UpdateTrasferimentiResponse>,
                response: Response<UpdateTrasferimentiResponse>
            ) {
                val updateTrasferimentiResponse = response.body()
                // Success requires an HTTP success code, a non-null body and errorStatus 0;
                // anything else leaves the table as it was.
                if (response.isSuccessful && updateTrasferimentiResponse != null && updateTrasferimentiResponse.errorStatus == 0) {
                    val listTrasferimenti: List<Transfer> =
                        updateTrasferimentiResponse.data.listTrasferimenti
                    // The DAO is cleared before writing, so the stored transfers mirror only
                    // this response.
                    app.database.transferDao().clear()
                    app.database.transferDao().updateAll(listTrasferimenti)
                    showTrasferimenti()
                } else {
                    // A body with a non-zero errorStatus logs the server's message; a missing body
                    // or HTTP error logs only the endpoint name.
                    if (updateTrasferimentiResponse != null && updateTrasferimentiResponse.errorStatus != 0) {
                        Log.e(
                            this::class.java.simpleName,
                            "Error occured on data giocatori update with error: " + updateTrasferimentiResponse.errorMessage
                        )
                    } else {
                        Log.e(
                            CallNameHelper.extractEndpointName(call),
                            "Error occured on trasferimenti update"
                        )
                    }
                    // Even after an error the stored transfers are still displayed.
                    showTrasferimenti()
                }
            }

            override fun onFailure(call: Call<UpdateTrasferimentiResponse>, t: Throwable) {
                Log.e(
                    CallNameHelper.extractEndpointName(call),
                    "Connection error occured on trasferimenti update: " + t.message
                )
                showTrasferimenti()
            }
        })
    }

    /**
     * Reads the stored transfers for the current season and semester
     * and displays them on the RecyclerView.
     */
    private fun showTrasferimenti() {
        // An empty result shows the "no transfers" text instead of the list.
        val listTrasferimenti = app.database.transferDao().findBySeasonAndRepairMarket(stagione, isFirstSemester)
        if (listTrasferimenti.isNotEmpty()) {
            // A new adapter is built on each call, so a second call replaces the previous rows.
            val transferAdapter = TransferAdapter(this, listTrasferimenti)
            binding.transfersRecycler.setHasFixedSize(true)
            binding.transfersRecycler.setLayoutManager(LinearLayoutManager(applicationContext))
            binding.transfersRecycler.setAdapter(transferAdapter)
            binding.transfersRecycler.visibility = View.VISIBLE
            binding.noTransfersText.visibility = View.GONE
        } else {
            binding.transfersRecycler.visibility = View.GONE
            binding.noTransfersText.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the custom action bar with screen title and navigation button.
     */
    private fun setupToolbar() {
        val customActionBarBinding = CustomActionBarBinding.inflate(layoutInflater)
        // The `!!` throws if the activity's theme provides no action bar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.customView = customActionBarBinding.root
        actionBar.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
            )
        )
        customActionBarBinding.playerNameText.text = getString(R.string.ultimi_trasferimenti)
        customActionBarBinding.creditsIcon.visibility = View.GONE
        customActionBarBinding.creditsText.visibility = View.GONE
        // The custom back button goes through onBackPressed, so it also leads to the tracking
        // screen.
        customActionBarBinding.backButton.setOnClickListener { v: View? -> onBackPressed() }
    }

    override fun onBackPressed() {
        // goToTracking also finishes this activity, so back never returns to an earlier screen on
        // the stack.
        goToTracking()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class runs first, restoring the league and participant after process death and
        // initialising the database.
        super.onCreate(savedInstanceState)
        binding = ActivityTrasferimentiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Setting the current activity must come before the network call, whose callbacks assume
        // the screen is live.
        app.currentActivity = this
        setupToolbar()
        AnalyticsLogger.logEvent("consultaTrasferimenti")
        val calendarCurrent = Calendar.getInstance()
        calendarCurrent.time = Date()
        val currentMonth = calendarCurrent[Calendar.MONTH]
        // MONTH is zero-based: January to June count as the second half of a season that began the
        // previous year. For example, March of year Y gives start year Y-1, while September of Y
        // gives start year Y.
        val seasonStartYear: Int =
            if (currentMonth >= Calendar.JANUARY && currentMonth <= Calendar.JUNE) calendarCurrent[Calendar.YEAR] - 1 else calendarCurrent[Calendar.YEAR]
        stagione =
            (seasonStartYear).toString() + "-" + ((seasonStartYear + 1) % 2000)
        // June belongs to the earlier season but is not in the first semester, since only months
        // up to May count.
        isFirstSemester = currentMonth <= Calendar.MAY
        requestTransferUpdate()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goToTracking()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The dialog appears only when the free usage has expired and there is no active
        // "semestral_subscription"; it is checked on every resume.
        if (ConsentManager.getOrCreate()!!.isFreeUsageExpired() &&!BillingManager.getOrCreate()
                .hasActiveSubscription("semestral_subscription")) {
            AlternativeDialog().show()
        }
    }
}
