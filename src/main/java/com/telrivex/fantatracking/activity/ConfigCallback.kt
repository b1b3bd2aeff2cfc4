/*
 * Handles the reply to the config request sent by HomeActivity and decides whether the home screen
 * may start. Every outcome ends in the same check. The minimum version, taken either from the
 * server or from the last stored setting, goes to HomeActivity.checkVersionSupported. Only a
 * passing check calls onVersionCheckPassed.
 */
package com.telrivex.fantatracking.activity

import android.util.Log
import com.telrivex.fantatracking.analytics.CallNameHelper
import com.telrivex.fantatracking.data.model.Setting
import com.telrivex.fantatracking.retrofit.models.responses.ConfigResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ConfigCallback(
    private val setting: Setting,
    private val activity: HomeActivity
) : Callback<List<ConfigResponse>> {
    override fun onFailure(
        call: Call<List<ConfigResponse>>,
        t: Throwable
    ) {
        Log.e(
            CallNameHelper.extractEndpointName(call),
            "Connection error occured on get configs: " + t.message
        )
        // A network failure reuses the previously stored minimum version, so an offline start
        // still runs the check. An empty stored value always passes.
        if (HomeActivity.checkVersionSupported(activity, setting.value)) {
            HomeActivity.onVersionCheckPassed(activity)
        }
    }

    override fun onResponse(
        call: Call<List<ConfigResponse>>,
        response: Response<List<ConfigResponse>>
    ) {
        if (response.isSuccessful && response.body() != null) {
            val configs = response.body()
            var minimumVersion = ""
            val config = configs?.firstOrNull { e -> e.chiave == "versione_minima_android" }
            if (config != null) {
                minimumVersion = config.valore ?: ""
            }
            // A missing key or a null valore stores an empty string. That value is persisted
            // before the check, so later offline starts reuse it.
            setting.value = minimumVersion
            activity.app.database.settingDao().update(setting)
            if (HomeActivity.checkVersionSupported(activity, minimumVersion)) {
                HomeActivity.onVersionCheckPassed(activity)
            }
        } else {
            Log.e(
                CallNameHelper.extractEndpointName(call),
                "Error occured on get configs"
            )
            if (HomeActivity.checkVersionSupported(activity, setting.value)) {
                HomeActivity.onVersionCheckPassed(activity)
            }
        }
    }
}
