/*
 * Exercises ReviewPrompter through the App that Fixtures.startHome sets up. TrackingActivity must
 * create the prompter as it resumes, and repeated review requests must store nothing while the
 * Play Core review info never arrives. The second test checks only the stored next-review time,
 * with no screen open.
 */
package com.telrivex.fantatracking.services

import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.activity.TrackingActivity
import com.telrivex.fantatracking.analytics.ReviewPrompter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.telrivex.fantatracking.TestSupport
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The review prompt asked for as TrackingActivity resumes; with Play Core and no Play Store it never comes. */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    @After
    fun settle() = TestSupport.settleNetwork()

    @Test
    fun trackingAsksForAReviewThatNeverCompletes() {
        Fixtures.startHome()
        Fixtures.chooseLeague()
        val tracking = Robolectric.buildActivity(TrackingActivity::class.java).setup().get()
        // instance is a private static field, read by reflection with null as the receiver, to
        // show that TrackingActivity created the prompter.
        val created = ReviewPrompter::class.java.getDeclaredField("instance").apply { isAccessible = true }
        assertNotNull(created.get(null))
        // past the 25th request: the review info never arrived, so no flow runs and no next time is stored
        repeat(30) { App.instance.reviewPrompter.maybeRequestReview() }
        // Idling lets any callbacks posted by the 30 requests run before the preference is
        // checked.
        ShadowLooper.idleMainLooper()
        assertFalse(PreferenceManager.getDefaultSharedPreferences(App.instance).contains("review_time_limit"))
        assertFalse(tracking.isFinishing)
    }

    @Test
    fun aFinishedReviewWaitsAMonth() {
        Fixtures.startHome()
        val prompter = App.instance.reviewPrompter
        assertTrue(prompter.shouldRequestReview())
        // Right after the next review time is saved, no review is due.
        prompter.saveNextReviewTime()
        assertFalse(prompter.shouldRequestReview())
    }
}
