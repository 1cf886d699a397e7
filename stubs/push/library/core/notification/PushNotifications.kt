// Stand-in for the push library's notification part (the library is not served): it receives the
// local broadcast that the app's push service sends for each push and shows the push as a
// notification whose tap runs the content intent of the app's PendingIntentBuilder.
package push.library.core.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import push.library.core.notification.intent.PendingIntentBuilder

class PushNotifications(private val pendingIntentBuilder: PendingIntentBuilder) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.getBundleExtra(EXTRA_PUSH_MESSAGE) ?: Bundle()
        val notification = intent.getParcelableExtra<RemoteMessage>(EXTRA_PUSH_NOTIFICATION)?.notification
        val title = notification?.title ?: data.getString("title")
        val body = notification?.body ?: data.getString("body") ?: data.getString("message")
        if (title == null && body == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT))
        }
        manager.notify(nextId++, NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntentBuilder.buildContentPendingIntent(context))
            .build())
    }

    companion object {
        const val INTENT_PUSH_RECEIVED = "INTENT_PUSH_RECIEVED"
        const val EXTRA_PUSH_MESSAGE = "EXTRA_PUSH_MESSAGE"
        const val EXTRA_PUSH_NOTIFICATION = "EXTRA_PUSH_NOTIFICATION"
        const val CHANNEL_ID = "push"
        private var nextId = 1

        private var receiver: PushNotifications? = null

        /** Shows each push that the app's push service broadcasts locally (one receiver: a new start replaces it). */
        @JvmStatic
        fun init(context: Context, pendingIntentBuilder: PendingIntentBuilder) {
            val broadcasts = LocalBroadcastManager.getInstance(context)
            receiver?.let { broadcasts.unregisterReceiver(it) }
            receiver = PushNotifications(pendingIntentBuilder).also { broadcasts.registerReceiver(it, IntentFilter(INTENT_PUSH_RECEIVED)) }
        }
    }
}
