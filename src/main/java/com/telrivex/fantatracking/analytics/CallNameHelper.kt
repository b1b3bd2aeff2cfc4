/*
 * Gives the text after the last slash of a call's request URL, or empty text if reading it throws.
 */
package com.telrivex.fantatracking.analytics

import retrofit2.Call

object CallNameHelper {
    fun <T> extractEndpointName(call: Call<T>): String {
        return try {
            val callSegments = call.request().url().toString().split("/")
            callSegments[callSegments.size - 1]
        } catch (exc: Exception) {
            ""
        }
    }
}
