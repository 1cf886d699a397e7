package extensions

import android.app.NotificationManager
import android.content.Context

/** The system's notification manager for [context]. */
fun notificationManager(context: Context): NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
