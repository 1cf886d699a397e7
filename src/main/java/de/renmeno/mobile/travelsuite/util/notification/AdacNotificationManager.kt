/*
 * Builds and posts trip reminder and trip weather notifications, both on one high-importance
 * channel. On Android 8 and later, registerInfoNotificationChannels has to run before either
 * notify method, because a notification posted to an unregistered channel is not shown. Both
 * notify methods follow the same path: a NotificationCompat builder, a one-shot PendingIntent that
 * opens the trip deeplink, and the local-only flag. Each then posts with a trip identifier as tag
 * plus an ID chosen from daysToTrip.
 */
package de.renmeno.mobile.travelsuite.util.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import common.android.system.context.services.SystemServices
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.travelsuite.util.extensions.toBitmap
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.tourset.R
import org.threeten.bp.LocalTime

class AdacNotificationManager(private val context: Context) {

    companion object {

        /**
         * Both notify methods use this channel ID. On Android 8 and later their notifications
         * appear only once this channel has been registered.
         */
        private const val CHANNEL_ID_TRIP_REMINDER = "CHANNEL_ID_TRIP_REMINDER"

        /**
         * Picked by daysToTrip: the value 2 maps to this ID and any other value maps to the _CAR
         * ID.
         */
        private const val NOTIFICATION_ID_TRIP_REMINDER = 1003
        private const val NOTIFICATION_ID_TRIP_REMINDER_CAR = 1004

        private const val REQUEST_CODE_START_INFORMATION_ACTIVITY = 73672
    }

    /**
     * Create the channel. Use the channel id [AdacNotificationManager.CHANNEL_ID_TRIP_REMINDER].
     * Before android 8 the channel doesn't exist.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createTripReminderNotificationChannel(): NotificationChannel {
        // IMPORTANCE_HIGH allows heads-up display. The lights and vibration set below only take
        // effect because they are applied before the channel is registered.
        val notificationChannel = NotificationChannel(
            CHANNEL_ID_TRIP_REMINDER,
            context.getString(R.string.notification_channel_trip_reminder),
            NotificationManager.IMPORTANCE_HIGH
        )

        notificationChannel.apply {
            enableLights(true)
            enableVibration(true)
        }

        return notificationChannel
    }

    /**
     * This call registers all needed Notification [NotificationChannel]s that are not registered yet.
     * [@TargetApi] is needed for API-Level < 26.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun registerInfoNotificationChannels() {
        // Only channels that do not exist yet are collected. When the channel already exists, an
        // empty list is passed and nothing changes.
        val channels = mutableListOf<NotificationChannel>()

        val notificationManager = SystemServices.notificationManager(context)

        if (notificationManager.getNotificationChannel(CHANNEL_ID_TRIP_REMINDER) == null) {
            channels.add(createTripReminderNotificationChannel())
        }

        notificationManager.createNotificationChannels(channels)
    }

    /**
     * Notify the user about a trip.
     *
     * @param trip is the [TripModelData] for which a notification should be displayed
     */
    fun notifyTripReminder(trip: TripModelData) {
        // On devices before Android 8 the channel ID is ignored, and the priority set below
        // decides how prominently the notification shows.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID_TRIP_REMINDER)

        notificationBuilder.setContentTitle(trip.tripTitle)

        notificationBuilder.setSmallIcon(R.drawable.ic_logo)
        notificationBuilder.setContentText(trip.tripHeadline(context))

        notificationBuilder.setAutoCancel(true)

        // Tapping opens the trip through a deeplink built from refId. FLAG_ONE_SHOT lets the
        // PendingIntent fire only once, and auto-cancel removes the notification on tap.
        val intentToTrip = DeeplinkManager.getIntent(DeeplinkManager.getDeeplinkForTrip(trip.refId))

        val contentIntent = PendingIntent.getActivity(
            context,
            REQUEST_CODE_START_INFORMATION_ACTIVITY,
            intentToTrip,
            PendingIntent.FLAG_ONE_SHOT
        )

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        notificationBuilder.setContentIntent(contentIntent)

        val notification = notificationBuilder.build()

        // Keep the notification on this device only.
        notification.flags = notification.flags or Notification.FLAG_LOCAL_ONLY

        // The tag and ID together identify the notification. For example, trip refId A with
        // daysToTrip 2 posts (A, 1003) and with daysToTrip 1 posts (A, 1004), so both can show
        // side by side while other trips never replace them.
        SystemServices.notificationManager(context).notify(
            trip.refId,
            when (trip.daysToTrip) {
                2 -> NOTIFICATION_ID_TRIP_REMINDER
                else -> NOTIFICATION_ID_TRIP_REMINDER_CAR
            },
            notification
        )
    }

    /**
     * Notify the user about the weather for a trip.
     *
     * @param trip is the [TripModelData] for which a notification should be displayed
     */
    fun notifyTripWeatherReminder(trip: TripModelData, forecast: WeatherDayDetailForecast?) {
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID_TRIP_REMINDER)

        // The title is formatted with the first segment's location name. With no segments, the
        // argument passed to getString is null.
        notificationBuilder.setContentTitle(
            context.getString(
                R.string.notification_weather_in_x,
                trip.tripSegments.firstOrNull()?.locationName
            )
        )
        notificationBuilder.setSmallIcon(R.drawable.ic_logo)
        notificationBuilder.setContentText(forecast?.textDescription)

        // When expanded, the big-text style shows the full forecast description. The content text
        // gives the collapsed single-line form.
        val bigTextStyle = NotificationCompat.BigTextStyle()

        bigTextStyle.bigText(forecast?.textDescription)
        notificationBuilder.setStyle(bigTextStyle)

        notificationBuilder.setAutoCancel(true)

        // A large icon is set only when a forecast exists, using the drawable for 8:00. If the
        // drawable cannot be loaded, the icon is null.
        forecast?.also {
            notificationBuilder.setLargeIcon(
                context.getDrawable(
                    forecast.getDrawableResource(LocalTime.of(8, 0))
                )?.toBitmap()
            )
        }

        // Unlike notifyTripReminder, both the deeplink and the notification tag here use docId,
        // not refId.
        val intentToTrip = DeeplinkManager.getIntent(DeeplinkManager.getDeeplinkForTrip(trip.docId))

        val contentIntent = PendingIntent.getActivity(
            context,
            REQUEST_CODE_START_INFORMATION_ACTIVITY,
            intentToTrip,
            PendingIntent.FLAG_ONE_SHOT
        )

        notificationBuilder.setContentIntent(contentIntent)

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)

        val notification = notificationBuilder.build()

        // Keep the notification on this device only.
        notification.flags = notification.flags or Notification.FLAG_LOCAL_ONLY

        // The ID is chosen the same way as in notifyTripReminder, with docId as the tag.
        SystemServices.notificationManager(context).notify(
            trip.docId,
            when (trip.daysToTrip) {
                2 -> NOTIFICATION_ID_TRIP_REMINDER
                else -> NOTIFICATION_ID_TRIP_REMINDER_CAR
            },
            notification
        )
    }
}
