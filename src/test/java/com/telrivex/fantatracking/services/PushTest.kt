/*
 * Delivers Firebase messages to FTMessagingService as a MESSAGING_EVENT intent to a started
 * service, then inspects what reached NotificationManager through Robolectric's shadow. Two kinds
 * of message are sent: one with plain title and text extras, and one with gcm.notification keys.
 * Each must post a notification on its own channel, and a tap on it must open HomeActivity with
 * ACTION_MAIN.
 */
package com.telrivex.fantatracking.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.FCM.FTMessagingService
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** FTMessagingService's notifications (data and notification payloads). */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The shadow records every notification posted, so notifications can be looked up by id and
     * counted.
     */
    private val notifications = shadowOf(manager)

    private fun receive(vararg extras: Pair<String, String>) {
        val message = Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, FTMessagingService::class.java)
        extras.forEach { message.putExtra(it.first, it.second) }
        // create() and then startCommand, with no flags and start id 1, hand the intent to the
        // service as the system would for a started service.
        Robolectric.buildService(FTMessagingService::class.java, message).create().startCommand(0, 1)
    }

    private fun assertShown(id: Int, channel: String, title: String, text: String) {
        val shown = notifications.getNotification(id)
        assertEquals(channel, shown.channelId)
        assertNotNull(manager.getNotificationChannel(channel))
        assertEquals(title, shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(text, shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        // savedIntents holds the intents wrapped in the content PendingIntent; the last one is
        // what a tap would launch.
        val opens = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(HomeActivity::class.java.name, opens.component!!.className)
        assertEquals(Intent.ACTION_MAIN, opens.action)
    }

    @Test
    fun messagesShowNotificationsThatOpenTheApp() {
        receive("title" to "Mercato", "text" to "Nuove quotazioni")
        assertShown(1, "only_vibration", "Mercato", "Nuove quotazioni")
        receive("gcm.notification.title" to "Avviso", "gcm.notification.body" to "Giornata 3")
        // The data message is posted under id 1 and the notification message under id 0. Neither
        // replaces the other, so two notifications remain.
        assertShown(0, "notification_id", "Avviso", "Giornata 3")
        assertEquals(2, notifications.size())
    }
}
