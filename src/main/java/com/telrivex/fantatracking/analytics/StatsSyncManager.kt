/*
 * Requests player statistics from the server at most once per calendar day, keyed on the sync_stat
 * Setting row. syncIfStale compares the stored date with today. When they differ, requestStatsSync
 * sends the stored timestamp and enqueues a StatsSyncCallback that stores the result. Unlike
 * PlayerSyncManager, it needs no context or view and shows no warning.
 */
package com.telrivex.fantatracking.analytics

import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.api.ApiClient
import com.telrivex.fantatracking.api.TrackingApi
import com.telrivex.fantatracking.retrofit.models.requests.UpdateStatisticheRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StatsSyncManager private constructor() {

    companion object {
        private var instance: StatsSyncManager? = null

        fun getInstance(): StatsSyncManager {
            if (instance == null) {
                instance = StatsSyncManager()
            }
            return instance!!
        }
    }

    private fun requestStatsSync() {
        val db = App.getInstance().database

        val syncRecord = db.settingDao().findOrCreate("sync_stat", "2000-01-01 00:00:00")
        if (syncRecord.value.isEmpty()) {
            syncRecord.value = "2000-01-01 00:00:00"
            db.settingDao().update(syncRecord)
        }

        val request = UpdateStatisticheRequest()
        request.createUpdateStatisticheData(syncRecord.value)

        val service = ApiClient.createService(TrackingApi::class.java)
        service.updatePlayerStats(request)
            .enqueue(StatsSyncCallback(syncRecord))
    }

    fun syncIfStale() {
        val db = App.getInstance().database
        // A missing row is created with the fallback date, so a first run compares that date with
        // today and sends a request.
        val syncRecord = db.settingDao().findOrCreate("sync_stat", "2000-01-01 00:00:00")

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
        if (syncRecord.value.isNotEmpty() && syncRecord.value.substring(
                0,
                10
            ) == sdf.format(Date())
        )
            return

        requestStatsSync()
    }

}
