/*
 * Schedules one exact wake-up alarm that sends a broadcast to TripNotificationBroadcastReceiver at
 * a random time between 10:00:00 and 15:59:59. Request code 433 marks the alarm's PendingIntent.
 * An unforced call does nothing if that PendingIntent already exists. Otherwise the call cancels
 * the old one and schedules a new one.
 */
package de.renmeno.mobile.travelsuite.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import de.renmeno.mobile.travelsuite.util.broadcast.TripNotificationBroadcastReceiver
import java.util.Calendar
import kotlin.ranges.random

fun Context.setTripReminderAlarms(isRepeatingAlarm: Boolean = false) {
    val context = this
    val force = isRepeatingAlarm
    val intent = Intent(context, TripNotificationBroadcastReceiver::class.java)
    // FLAG_NO_CREATE only looks up the PendingIntent and returns null when none exists, so this
    // check never creates one.
    if (!force && PendingIntent.getBroadcast(context, 433, intent, PendingIntent.FLAG_NO_CREATE) != null) {
        return
    }

    val timeToTrigger = Calendar.getInstance().apply {
        val randomHour = (10..15).random()
        val randomMinute = (0..59).random()
        val randomSecond = (0..59).random()
        set(Calendar.HOUR_OF_DAY, randomHour)
        set(Calendar.MINUTE, randomMinute)
        set(Calendar.SECOND, randomSecond)
    }
    // A forced call always moves the alarm to tomorrow, and so does a time already past today. For
    // example, at 14:00 a pick of 11:30:12 has passed, so the alarm fires tomorrow at 11:30:12.
    if (force || Calendar.getInstance().compareTo(timeToTrigger) > 0) {
        timeToTrigger.add(Calendar.DAY_OF_YEAR, 1)
    }

    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alarmIntent = PendingIntent.getBroadcast(context, 433, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeToTrigger.timeInMillis, alarmIntent)
}
