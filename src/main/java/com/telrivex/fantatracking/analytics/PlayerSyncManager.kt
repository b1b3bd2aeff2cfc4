/*
 * Downloads player data at most once per calendar day, keyed on the sync_quotazioni Setting row.
 * startSync must run first because it stores the view that later warnings use. A request sends the
 * stored timestamp and hands the row to PlayerSyncCallback, which saves the new timestamp or calls
 * showSyncWarningIfNeeded.
 */
package com.telrivex.fantatracking.analytics

import android.content.Context
import android.view.View
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.customViews.FASnackbar
import com.telrivex.fantatracking.api.ApiClient
import com.telrivex.fantatracking.api.TrackingApi
import com.telrivex.fantatracking.retrofit.models.requests.UpdateGiocatoriRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlayerSyncManager {
    private val context: Context
    private lateinit var view: View

    private constructor(context: Context) {
        this.context = context
    }

    companion object {
        private var instance: PlayerSyncManager? = null
        /**
         * Builds the instance on the first call; later calls return it and ignore their context.
         */
        fun getInstance(context: Context): PlayerSyncManager {
            if (instance == null)
                instance = PlayerSyncManager(context)
            return instance!!
        }

        fun showSyncWarningIfNeeded(manager: PlayerSyncManager) {
            manager.showSyncWarning()
        }

    }

    private fun showSyncWarning() {
        val db = App.getInstance().database
        val syncRecord = db.settingDao().findOrCreate("sync_quotazioni", "")
        // Warns if the player table is empty or no timestamp is stored.
        if (!db.playerDao().hasPlayers() || syncRecord.value.isEmpty())
            FASnackbar.make(view, context.getString(R.string.player_data_not_sync)).show()
    }

    private fun requestPlayerSync() {
        val db = App.getInstance().database

        val syncRecord = db.settingDao().findOrCreate("sync_quotazioni", "2000-01-01 00:00:00")
        // findOrCreate's default covers only a missing row, so an empty stored value is also
        // replaced with the fallback start.
        if (syncRecord.value.isEmpty()) {
            syncRecord.value = "2000-01-01 00:00:00"
            db.settingDao().update(syncRecord)
        }

        val request = UpdateGiocatoriRequest()
        request.createUpdateGiocatoriData(syncRecord.value)

        val service = ApiClient.createService(TrackingApi::class.java)
        service.updatePlayers(request)
            .enqueue(PlayerSyncCallback(syncRecord, this))
    }

    fun startSync(view: View) {
        this.view = view

        val db = App.getInstance().database
        val syncRecord = db.settingDao().findOrCreate("sync_quotazioni", "")

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
        // Compares only the first ten characters, the yyyy-MM-dd part, with today; an empty value
        // skips the check and leads to a request.
        if (syncRecord.value.isNotEmpty() && syncRecord.value.substring(
                0,
                10
            ) == sdf.format(Date())
        )
            return

        requestPlayerSync()

    }

}
