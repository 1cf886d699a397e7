package de.renmeno.mobile.travelsuite.data.trips.local

import android.app.Application
import android.content.SharedPreferences
import de.renmeno.mobile.travelsuite.BuildConfig
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import app.navigation.progress.Logger
import io.reactivex.rxjava3.core.Single

/**
 * Responsible for the handling of the decision to show the offline trip update dialog
 *
 */
class OfflineTripUpdateDialogManager(private val app: Application,
                                     private val offlineTripRepository: OfflineTripRepository,
                                     private val sharedPrefs: SharedPreferences) {

    companion object {

        private const val PREF_LAST_TIME_TRIP_UPDATE_DIALOG_SHOWN = "PREF_LAST_TIME_TRIP_UPDATE_DIALOG_SHOWN"
        // Minimum time between two update dialogs: 14 days in release builds, 5 minutes otherwise
        val offlineTripUpdateDialogIntervalDuration: Duration = if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
            Duration.ofDays(14)
        } else {
            Duration.ofMinutes(5)
        }
    }

    /**
     * Returns true if the update dialog should be shown or not
     */
    fun shouldShowOfflineTripUpdateDialog(): Single<Boolean> {

        // Offline, no trip check is made and the dialog is never shown.
        if (!Logger.isOnline(app)) {
            return Single.just(false)
        }

        // The preference is written inside map, so it only happens once the result is subscribed.
        return offlineTripRepository.isThereAnyOutdatedOfflineTrip().map { anyOutdatedTrip ->
            if (anyOutdatedTrip) {

                // The first time an outdated trip is found, the time is stored and the dialog is
                // shown at once.
                when (sharedPrefs.contains(PREF_LAST_TIME_TRIP_UPDATE_DIALOG_SHOWN)) {
                    false -> {
                        sharedPrefs.edit().putLong(PREF_LAST_TIME_TRIP_UPDATE_DIALOG_SHOWN, Instant.now().epochSecond).apply()
                        true
                    }
                    true -> {
                        // Times are epoch seconds. For example, last shown at 1000000 with the
                        // 14-day interval of 1209600 seconds, it shows again from 2209600. A clock
                        // set back gives a negative duration, so nothing is shown.
                        val shouldShowDialog = Duration.between(Instant.ofEpochSecond(sharedPrefs.getLong(PREF_LAST_TIME_TRIP_UPDATE_DIALOG_SHOWN, 0L)), Instant.now()) >= offlineTripUpdateDialogIntervalDuration
                        if (shouldShowDialog)
                            // The timestamp moves only when the dialog is shown, so the interval
                            // always counts from the last showing.
                            sharedPrefs.edit().putLong(PREF_LAST_TIME_TRIP_UPDATE_DIALOG_SHOWN, Instant.now().epochSecond).apply()
                        shouldShowDialog
                    }
                }
            } else {
                false
            }
        }
    }
}
