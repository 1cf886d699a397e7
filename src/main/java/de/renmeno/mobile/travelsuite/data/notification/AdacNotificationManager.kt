/*
 * Builds and posts trip reminder notifications on one high-importance channel. Call
 * registerInfoNotificationChannels first, because Android 8 and later drop notifications posted to
 * a channel that does not exist. notifyTripReminder shows the trip title and headline.
 * notifyTripWeatherReminder shows the forecast text for the first segment's location, with an icon
 * chosen from the forecast at 8:00. Both open the trip's deeplink when tapped, cancel themselves
 * on tap, and post with a trip id as the tag and an id that depends on the days left until the
 * trip.
 */
package de.renmeno.mobile.travelsuite.data.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.resources3.StringIds
import app.resources6.DrawableIds
import extensions.notificationManager
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind
import androidx.core.graphics.drawable.toBitmap
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import org.threeten.bp.LocalTime

class AdacNotificationManager(private val context: Context) {

    /**
     * The importance, lights and vibration only take effect when the channel is first created.
     * Android ignores later changes to the behaviour of an existing channel.
     */
    private fun createTripReminderNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            CHANNEL_ID_TRIP_REMINDER,
            context.getString(StringIds.notification_channel_trip_reminder),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            enableVibration(true)
        }
    }

    fun notifyTripReminder(trip: TripModelData) {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID_TRIP_REMINDER)
            .setContentTitle(trip.tripTitle)
            .setSmallIcon(DrawableIds.ic_adac_logo)
            .setContentText(trip.tripHeadline(context))
            .setAutoCancel(true)
        // The deeplink and the notification tag use refId here, while the weather reminder uses
        // docId.
        val intent = DeeplinkManager.getIntent(DeeplinkManager.getDeeplinkForTrip(trip.refId))
        val contentIntent =
            PendingIntent.getActivity(context, 73672, intent, PendingIntent.FLAG_IMMUTABLE)
        // The priority only affects devices older than Android 8. On newer versions the channel
        // importance decides how the notification is shown.
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setContentIntent(contentIntent)
        // FLAG_LOCAL_ONLY keeps the notification on this device, so it is not bridged to connected
        // devices.
        val notification = builder.build().apply { flags = flags or Notification.FLAG_LOCAL_ONLY }
        // The tag and id together identify the notification. For trip "abc" two days away the pair
        // is ("abc", 1003); one day away it is ("abc", 1004). So two reminders for the same trip
        // can be shown together, and posting the same pair again replaces the earlier one.
        notificationManager(context).notify(
            trip.refId,
            if (trip.daysToTrip == 2)
                1003
            else
                1004,
            notification
        )
    }

    fun notifyTripWeatherReminder(
        trip: TripModelData,
        weather: WeatherDayDetailForecast?
    ) {
        // When the trip has no segments, null is passed into the title format in place of a
        // location name.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID_TRIP_REMINDER)
            .setContentTitle(
                context.getString(
                    StringIds.notification_weather_in_x,
                    trip.tripSegments.firstOrNull()?.locationName
                )
            )
            .setSmallIcon(DrawableIds.ic_adac_logo)
            .setContentText(weather?.textDescription)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(weather?.textDescription)
            )
            .setAutoCancel(true)
        if (weather != null) {
            // The forecast for the next hour from 8:00 decides day or night and the weather kind.
            // A missing entry falls back to DAY and UNKNOWN.
            val dayTime = weather.getNextHourForecast(LocalTime.of(8, 0))?.daytime ?: DayNight.DAY
            val weatherKind =
                weather.getNextHourForecast(LocalTime.of(8, 0))?.kind ?: WeatherKind.UNKNOWN
            val iconRes =
                if (dayTime == DayNight.DAY) weatherKind.drawableResDay else weatherKind.drawableResNight

            // The builder scales the bitmap down to the large icon size where needed
            val icon =
                ContextCompat.getDrawable(context, iconRes)?.toBitmap()
            // If the drawable cannot be loaded, icon is null and the notification gets no large
            // icon.
            builder.setLargeIcon(icon)
        }
        val intent = DeeplinkManager.getIntent(DeeplinkManager.getDeeplinkForTrip(trip.docId))
        val contentIntent =
            PendingIntent.getActivity(context, 73672, intent, PendingIntent.FLAG_IMMUTABLE)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setContentIntent(contentIntent)
        val notification = builder.build().apply { flags = flags or Notification.FLAG_LOCAL_ONLY }
        notificationManager(context).notify(
            trip.docId,
            if (trip.daysToTrip == 2)
                1003
            else
                1004,
            notification
        )
    }

    fun registerInfoNotificationChannels() {
        val notificationManager = notificationManager(context)
        val notificationChannels = ArrayList<NotificationChannel>()
        // Only a missing channel is added. If the channel already exists, the list stays empty and
        // the create call changes nothing.
        if (notificationManager.getNotificationChannel(CHANNEL_ID_TRIP_REMINDER) == null)
            notificationChannels.add(createTripReminderNotificationChannel())
        notificationManager.createNotificationChannels(notificationChannels)
    }

    companion object {
        private const val CHANNEL_ID_TRIP_REMINDER = "CHANNEL_ID_TRIP_REMINDER"
    }
}
