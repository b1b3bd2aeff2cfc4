/*
 * Reports whether the device has an active network connection. From API 23 on, it checks the
 * transports of the active network; on older versions it uses the connected state of NetworkInfo.
 */
package com.telrivex.fantatracking.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

object NetworkUtils{

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: NetworkInfo?
        var capabilities:NetworkCapabilities? = null
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Only cellular, Wi-Fi or VPN transports count. A missing active network gives null
            // capabilities, and Ethernet or any other transport leaves result false.
            capabilities?.let{
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        result = true
                    }
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        result = true
                    }
                    it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        result = true
                    }
                }
            }

        } else {
            network = connectivityManager.activeNetworkInfo
            // A NetworkInfo that exists but is still connecting counts as unavailable.
            result = network != null && network.isConnected
        }

        return result
    }
}
