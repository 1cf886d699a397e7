// Stand-in for the push library's PendingIntentBuilder (the library is not served): the app
// hands one to PushNotifications, which makes each push notification's content intent with it.
package push.library.core.notification.intent

import android.app.PendingIntent
import android.content.Context

interface PendingIntentBuilder {
    fun buildContentPendingIntent(context: Context): PendingIntent
}
