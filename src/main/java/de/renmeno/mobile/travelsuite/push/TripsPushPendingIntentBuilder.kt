/*
 * Builds the PendingIntent that opens PanneActivity when the notification content is tapped.
 */
package de.renmeno.mobile.travelsuite.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import push.library.core.notification.intent.PendingIntentBuilder

import de.renmeno.mobile.travelsuite.ui.panne.PanneActivity

class TripsPushPendingIntentBuilder : PendingIntentBuilder {
    override fun buildContentPendingIntent(context: Context): PendingIntent {

        val intent = Intent(context, PanneActivity::class.java)
        // CLEAR_TOP reuses an existing PanneActivity in the task by finishing the activities above
        // it.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // FLAG_ONE_SHOT lets the intent be sent only once.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )
    }
}
