/*
 * Handles the asynchronous reply to the player update request that PlayerSyncManager enqueues. It
 * receives the Setting row the manager read and the manager itself, so that it can ask for a
 * warning. A body with a nonzero errorStatus is logged under the class name with the server
 * message. HTTP errors or an empty body are logged under the endpoint name instead.
 */
package com.telrivex.fantatracking.analytics

import android.util.Log
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.data.model.Setting
import com.telrivex.fantatracking.retrofit.models.responses.UpdateGiocatoriResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * On success, stores the players, then advances the timestamp. On any error, the timestamp stays,
 * so the next startSync requests the same range again, and the user is warned when no players or
 * no timestamp are stored.
 */
class PlayerSyncCallback(
    private val syncRecord: Setting,
    private val playerSyncManager: PlayerSyncManager
) :
    Callback<UpdateGiocatoriResponse> {

    override fun onResponse(
        call: Call<UpdateGiocatoriResponse>,
        response: Response<UpdateGiocatoriResponse>
    ) {
        val db = App.getInstance().database

        // Success needs all three: a 2xx status, a body, and errorStatus 0; a 2xx reply with a
        // nonzero errorStatus goes to the else branch.
        if (response.isSuccessful && response.body() != null && response.body()!!.errorStatus == 0) {
            val players = response.body()!!.data.listGiocatori
            val newSync = response.body()!!.data.sync_quotazioni
            db.playerDao().updateAll(players)
            // Reusing the Setting passed in by the manager keeps the update on the row it read.
            syncRecord.value = newSync
            db.settingDao().update(syncRecord)
        } else {
            if (response.body() != null && response.body()!!.errorStatus != 0) {
                Log.e(
                    PlayerSyncCallback::class.java.simpleName,
                    "Error occured on data giocatori update with error: ${response.body()!!.errorMessage}"
                )
            } else {
                Log.e(
                    CallNameHelper.extractEndpointName(call),
                    "Error occured on data giocatori update"
                )
            }

            PlayerSyncManager.showSyncWarningIfNeeded(playerSyncManager)
        }
    }

    override fun onFailure(call: Call<UpdateGiocatoriResponse>, t: Throwable) {
        Log.e(
            CallNameHelper.extractEndpointName(call), "Connection error occured on data giocatori update: ${t.message}"
        )

        PlayerSyncManager.showSyncWarningIfNeeded(playerSyncManager)
    }

}
