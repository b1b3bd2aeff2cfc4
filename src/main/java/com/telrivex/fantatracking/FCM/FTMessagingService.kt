/*
 * Firebase messaging service that turns each incoming push message into a system notification that
 * opens HomeActivity. onMessageReceived() logs an analytics event, stores the application context,
 * then picks one builder. A non-empty data payload goes to sendDataNotification(), which reads
 * title and text from the data map and posts a vibrate-only high-priority notification. Otherwise
 * a notification payload goes to sendNotification(), which posts one with the default sound. Both
 * build their back-stack intents from the stored context, and the two paths post under different
 * notification ids.
 */
package com.telrivex.fantatracking.FCM

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FTMessagingService : FirebaseMessagingService() {
    /**
     * Assigned in onMessageReceived() before either builder runs. Both build their intents from it, and the pre-O
     * branch dereferences it with !!.
     */
    private var context: Context? = null





    // Builds a notification from a data payload
    private fun sendDataNotification(data: Map<String, String>) {

        // The launcher-style intent is wrapped in a TaskStackBuilder so HomeActivity's declared
        // parents are placed under it when the notification is tapped.
        val intent = Intent(this.context, HomeActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val stackBuilder = TaskStackBuilder.create(this.context)
        stackBuilder.addParentStack(HomeActivity::class.java)
        stackBuilder.addNextIntent(intent)

        when (data["action"]) {
            "segnalazione_accettata" -> {
            }

        }


        // Request code 0 and the same target intent are shared with sendNotification(), so both
        // paths get the same PendingIntent, refreshed in place by FLAG_UPDATE_CURRENT.
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        // Missing "title" or "text" keys give null, leaving that line of the notification empty.
        val titolo = data["title"]
        val testo = data["text"]


        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        val notificationBuilder: NotificationCompat.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channelId = "only_vibration"
            // Sound is cleared so this channel only vibrates. Creating a channel whose id already
            // exists, as happens on every message, does not reset settings the user changed.
            val channel = NotificationChannel(channelId, "Vibrate", importance)
            channel.setSound(null, null)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
            notificationBuilder = NotificationCompat.Builder(this, channelId)


            notificationBuilder.setPriority(importance)


        } else {
            notificationBuilder = NotificationCompat.Builder(this.context!!, "notification_id")


            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)

            notificationBuilder.setPriority(Notification.PRIORITY_HIGH)
        }


        notificationBuilder
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(titolo)
            .setContentText(testo)
            .setAutoCancel(true)


        notificationBuilder.setContentIntent(resultPendingIntent)


        // With id 1, each new data notification replaces the previous one, while payload
        // notifications use id 0 and stay separate from it.
        notificationManager.notify(1, notificationBuilder.build())
    }


    // Builds a notification from a notification payload
    private fun sendNotification(messageTitle: String, messageBody: String) {

        val intent = Intent(this.context, HomeActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val stackBuilder = TaskStackBuilder.create(this.context)
        stackBuilder.addParentStack(HomeActivity::class.java)
        stackBuilder.addNextIntent(intent)
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        // Unlike the data path, this one plays the default notification sound.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel this notification is posted on, with the default sound.
            notificationManager.createNotificationChannel(
                NotificationChannel("notification_id", "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notificationBuilder = NotificationCompat.Builder(
            this,
            "notification_id"
        )
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setGroup("ft_notifier")
            .setSound(defaultSoundUri)
        notificationBuilder.setContentIntent(resultPendingIntent)
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        context = applicationContext
        AnalyticsLogger.logEvent("notificaRicevuta")

        // Check if message contains a data payload.
        if (!remoteMessage.data.isEmpty()) {
            Log.i(TAG, "Message data payload: " + remoteMessage.data)
            sendDataNotification(remoteMessage.data)
        } else if (remoteMessage.notification != null) {
            Log.i(TAG, "Message notification payload" + remoteMessage.notification)
            sendNotification(
                remoteMessage.notification!!.title,
                remoteMessage.notification!!.body
            )
        }
    }

    // Called when the registration token is refreshed
    override fun onNewToken(token: String) {
        // Only logs the event; the new token is not written to SharedState here.
        Log.d(TAG, "Refreshed token")
    }

    companion object {
        private val TAG = "MessagingService"
    }
}
