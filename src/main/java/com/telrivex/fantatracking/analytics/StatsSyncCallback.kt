/*
 * Applies the reply to the statistics update request enqueued by StatsSyncManager. On success it
 * stores the stats list and writes the returned sync_statistiche value into the Setting row it was
 * given. Failures are only logged: server errors under the class name, and HTTP or transport
 * errors under the endpoint name. The timestamp is left unchanged, so the next request asks for
 * the same range.
 */
package com.telrivex.fantatracking.analytics

import android.util.Log
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.data.model.Setting
import com.telrivex.fantatracking.retrofit.models.responses.UpdateStatisticheResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatsSyncCallback(private val syncRecord: Setting) : Callback<UpdateStatisticheResponse> {

    override fun onResponse(call: Call<UpdateStatisticheResponse>, response: Response<UpdateStatisticheResponse>) {
        val db = App.getInstance().database

        // Success needs a 2xx status, a body and errorStatus 0; anything else is logged.
        if (response.isSuccessful && response.body() != null && response.body()!!.errorStatus == 0) {
            val stats = response.body()!!.data.listStatistiche
            val newSync = response.body()!!.data.sync_statistiche
            db.playerStatsDao().updateAll(stats)
            syncRecord.value = newSync
            db.settingDao().update(syncRecord)
        } else {
            if (response.body() != null && response.body()!!.errorStatus != 0) {
                Log.e(
                    StatsSyncCallback::class.java.simpleName,
                    "Error occured on data giocatori update with error: ${response.body()!!.errorMessage}"
                )
            } else {
                Log.e(
                    CallNameHelper.extractEndpointName(call),
                    "Error occured on data giocatori update"
                )
            }
        }
    }

    override fun onFailure(call: Call<UpdateStatisticheResponse>, t: Throwable) {
        Log.e(
            CallNameHelper.extractEndpointName(call), "Connection error occured on statistiche giocatori update: ${t.message}"
        )
    }

}
