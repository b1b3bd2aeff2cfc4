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

import androidx.core.app.h_2

import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.HomeActivity
import com.telrivex.fantatracking.analytics.AnalyticsLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.i0

class FTMessagingService : FirebaseMessagingService() {
    /**
     * Assigned in o() before either builder runs. Both build their intents from it, and the pre-O
     * branch dereferences it with !!.
     */
    private var context: Context? = null





    // Builds a notification from a data payload
    private fun sendDataNotification(data: Map<String, String>) {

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


        // Both builders use request code 0 with the same intent, so they share one PendingIntent
        // that FLAG_UPDATE_CURRENT refreshes.
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        val titolo = data["title"]
        val testo = data["text"]


        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        val notificationBuilder: h_2.e_2

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channelId = "only_vibration"
            // The channel has its sound cleared and vibration enabled. Creating a channel with an
            // existing id is accepted, so this can run on every message.
            val channel = NotificationChannel(channelId, "Vibrate", importance)
            channel.setSound(null, null)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
            notificationBuilder = h_2.e_2(this, channelId)


            notificationBuilder.r(importance)


        } else {
            // Below API 26 there are no channels, so vibration and priority are set on each
            // notification.
            notificationBuilder = h_2.e_2(this.context!!, "notification_id")


            notificationBuilder.j(Notification.DEFAULT_VIBRATE)

            notificationBuilder.r(Notification.PRIORITY_HIGH)
        }


        notificationBuilder
            .t(R.drawable.notification_icon)
            .i(titolo)
            .h(testo)
            .e(true)


        notificationBuilder.g(resultPendingIntent)


        // Fixed id 1 means each data message replaces the previous one instead of stacking.
        // Payload-only messages use id 0, so the two kinds never replace each other.
        notificationManager.notify(1, notificationBuilder.a())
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
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = h_2.e_2(
            this,
            "notification_id"
        )
            .t(R.drawable.notification_icon)
            .i(messageTitle)
            .h(messageBody)
            .e(true)
            .m("ft_notifier")
            .u(defaultSoundUri)
        notificationBuilder.g(resultPendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Fixed id 0 means a newer notification-payload message replaces the older one.
        notificationManager.notify(0, notificationBuilder.a())
    }

    override fun o(remoteMessage: i0) {
        context = applicationContext
        AnalyticsLogger.logEvent("notificaRicevuta")

        // Check if message contains a data payload.
        if (!remoteMessage.a().isEmpty()) {
            Log.i(TAG, "Message data payload: " + remoteMessage.a())
            // When data is present, any notification payload in the same message is not shown.
            sendDataNotification(remoteMessage.a())
        } else if (remoteMessage.q() != null) {
            Log.i(TAG, "Message notification payload" + remoteMessage.q())
            sendNotification(
                remoteMessage.q()!!.c(),
                remoteMessage.q()!!.a()
            )
        }
    }

    // Called when the registration token is refreshed
    override fun q(token: String) {
        // The new token is only logged. state.token is set only by the fetch in App.onCreate.
        Log.d(TAG, "Refreshed token")
    }

    companion object {
        private val TAG = "MessagingService"
    }
}
