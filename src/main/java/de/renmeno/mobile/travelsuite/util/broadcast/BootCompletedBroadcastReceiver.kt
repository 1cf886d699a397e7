package de.renmeno.mobile.travelsuite.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.renmeno.mobile.travelsuite.util.setTripReminderAlarms

/**
 * The trip notification alarms have to be reinitialized in case the device is restarted.
 * Hence we use this broadcast receiver to enqueue the notification alarms upon BOOT_COMPLETED.
 */
class BootCompletedBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context reschedules nothing. The intent is not checked, so any delivered
        // broadcast reschedules.
        context?.setTripReminderAlarms()
    }

}
