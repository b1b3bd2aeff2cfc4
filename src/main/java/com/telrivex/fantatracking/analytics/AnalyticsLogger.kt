/*
 * Sends a named event with an empty Bundle to the app's analytics, when it is set.
 */
package com.telrivex.fantatracking.analytics

import android.os.Bundle
import com.telrivex.fantatracking.App

object AnalyticsLogger {

    fun logEvent(eventName: String?) {
        App.instance.analytics?.logEvent(eventName!!, Bundle())
    }

}
