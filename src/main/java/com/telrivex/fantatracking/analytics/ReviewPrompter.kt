/*
 * Decides when to show the in-app review dialog. At construction it asks the review manager for a
 * ReviewInfo and checks a stored time limit; maybeRequestReview then launches the flow on the 25th
 * eligible call. When the flow completes, the limit is pushed one month ahead and an analytics
 * event is logged. The limit is kept in default SharedPreferences as a Base64Utf16-encoded date
 * string, and eligibility is read once, when the single instance is built.
 */
package com.telrivex.fantatracking.analytics

import android.content.Context
import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.billing.Base64Utf16
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class ReviewPrompter {
    private val manager: ReviewManager by lazy { ReviewManagerFactory.create(context) }
    private var reviewInfo: ReviewInfo? = null
    private var requestCount = AtomicInteger(0)
    private var eligible = false

    private val context: Context

    private constructor(context: Context) {
        this.context = context
        // request a ReviewInfo object that can be used in launchReviewFlow later
        manager.requestReviewFlow().addOnCompleteListener { onReviewInfoLoaded(it) }
        // eligible is not refreshed later, so a saveNextReviewTime in this process does not change
        // it.
        eligible = shouldRequestReview()
    }

    companion object {
        private var instance: ReviewPrompter? = null
        fun getInstance(context: Context): ReviewPrompter {
            if (instance == null)
                instance = ReviewPrompter(context)
            return instance!!
        }
    }

    private fun onReviewInfoLoaded(task: Task<ReviewInfo>) {
        reviewInfo = if (task.isSuccessful) {
            task.result
        } else {
            null
        }
    }

    private fun onReviewFlowFinished(task: Task<Void>) {
        saveNextReviewTime()
        AnalyticsLogger.logEvent("reviewRequest")

    }

    fun shouldRequestReview(): Boolean {
        if (App.getInstance().isDebugBuild || App.getInstance().isTestLab)
            return false

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val timeLimit = Base64Utf16.decodeUtf16(
            preferences.getString(
                "review_time_limit",
                Base64Utf16.encodeUtf16("2000-01-01 00:00:00")
            )
        )

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            val setDate = sdf.parse(timeLimit ?: "")
            // A missing or unparsable limit falls through to true, and with no stored value the
            // fallback past date also makes this true.
            return setDate!!.time < Date().time
        } catch (e: Exception) {
        }
        return true
    }

    fun maybeRequestReview() {
        reviewInfo?.let {
            if (eligible) {
                val count = requestCount.incrementAndGet()

                // Only the call that brings the counter to exactly 25 launches the flow. The
                // counter is never reset, so later calls do nothing, and calls made before
                // reviewInfo loads are not counted.
                if (count == 25) {
                    val flow = manager.launchReviewFlow(App.getInstance().currentActivity, it)
                    flow.addOnCompleteListener { onReviewFlowFinished(it) }
                }
            }
        }
    }

    fun saveNextReviewTime() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val cal = Calendar.getInstance()
        // The next prompt comes no sooner than one calendar month from now.
        cal.add(Calendar.MONTH, 1)

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(
            "review_time_limit",
            Base64Utf16.encodeUtf16(sdf.format(cal.time))
        )
        editor.apply()
    }
}
