package com.base.transmute.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.base.transmute.Index
import com.base.transmute.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.atomic.AtomicInteger

/**
 * MyFirebaseMessagingService class has following methods
 *<ul>
 * <li>[onMessageReceived]</li>
 * <li>[handleDataMessage]</li>
 * <li>[getID]</li>
 * <li>[createChannel]</li>
 * <li>[showNotification]</li>
 *</ul>
 *<p>This is a class to receive Notification</p>
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = "FCM Service"
    private lateinit var mNotification: Notification

    companion object {
        const val CHANNEL_ID = "app.transmute.notifications"
        const val CHANNEL_NAME = "Transmute"

        /**
         * Starts at 5, so the first notification ID is 6. Each notification gets a fresh ID, so
         * notifications stack instead of replacing each other. The count is kept across service
         * instances and restarts with the process.
         */
        private val idCounter = AtomicInteger(5)
    }

    /**
     * Called when message is received.
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only data payloads produce a notification here. Failures are logged so that the logging
        // below still runs.
        if (remoteMessage.data.isNotEmpty()) {
            try {
                handleDataMessage(remoteMessage.data)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }
        }
        Log.d(TAG, "From: " + remoteMessage.from!!)
        Log.d(TAG, "Notification Message Body: " + remoteMessage.notification?.body)
    }

    /**
     * Handle data message
     * @param data Data Map<String,String>
     */
    private fun handleDataMessage(data: Map<String, String>) {

        val bundle = Bundle()
        // Every data entry is copied so Index receives the whole payload under
        // "notification_bundle".
        for (key in data.keys) {
            val value = data[key]
            bundle.putString(key, value)
        }

        val intent = Intent(applicationContext, Index::class.java)
        intent.putExtra("notification_bundle",bundle)

        showNotification(data,intent)
    }

    /**
     * Generate the id for new notification message
     */
    fun getID(): Int {
        return idCounter.incrementAndGet()
    }

    /**
     * Creates new notification channel when installed on Android Oreo device
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager = applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The user-visible name of the channel.
            val name = CHANNEL_NAME

            // Once a channel exists, creating it again with the same ID leaves its importance,
            // vibration and lights unchanged, so this can run before every notification.
            val mChannel = NotificationChannel(CHANNEL_ID, name,
                    NotificationManager.IMPORTANCE_HIGH)

            mChannel.enableVibration(true)
            mChannel.setShowBadge(true)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.parseColor("#E60065")

            mChannel.description = getString(R.string.app_name)

            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Shows notification msg to user
     * @param data Data Map<String,String>
     * @param intent Intent
     */
    private fun showNotification(data: Map<String, String>,intent: Intent) {

        createChannel()

        val title = resources.getString(R.string.app_name)
        // This is null when the message has no "content" key.
        val description = data["content"]

        val appContext = applicationContext

        intent.putExtra("title",title)
        intent.putExtra("message",description)
        // This flag is required because the activity starts from outside any existing activity.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)

        // The notification's ID is the request code, so each notification keeps its own
        // PendingIntent and extras.
        val notificationId = getID()
        val pIntent = PendingIntent.getActivity(appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel-ID constructor exists only from API 26, and older devices have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotification = Notification.Builder(this, CHANNEL_ID)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.mipmap.ic_trans_launcher_round)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(Notification.BigTextStyle().bigText(description))
                    .setContentText(description).build()
        } else {
            mNotification = Notification.Builder(this)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.mipmap.ic_trans_launcher_round)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(Notification.BigTextStyle().bigText(description))
                    .setContentText(description).build()
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, mNotification)
    }
}
