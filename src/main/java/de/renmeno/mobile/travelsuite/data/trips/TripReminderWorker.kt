/*
 * Sends reminders for upcoming trips as a WorkManager job, then schedules its own next run. From
 * the first trip list the repository emits, it keeps non-demo trips exactly 2 or 14 days away.
 * Trips 2 days away get a reminder with the forecast day matching their start date, and the rest
 * get a plain one. Whether the run works or fails, it reports success and re-enqueues itself for a
 * random time tomorrow. scheduleNextTripReminder starts the chain.
 */
package de.renmeno.mobile.travelsuite.data.trips

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.renmeno.mobile.travelsuite.data.notification.AdacNotificationManager
import interop.toFlowable
import interop.toSingle
import io.reactivex.Completable
import io.reactivex.Single
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlin.random.Random
import kotlin.random.nextInt
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import weather.WeatherRepository

class TripReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val adacNotificationManager: AdacNotificationManager,
    private val tripRepository: TripsRepository,
    private val weatherRepository: WeatherRepository
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return notifyUpcomingTrips()
    }

    private fun notifyUpcomingTrips(): Single<Result> {
        return tripRepository.loadUpcomingTrips()
            .toFlowable()
            .firstOrError()
            .map { trips ->
                trips.filter { trip ->
                    !trip.isDemoTrip() && trip.daysToTrip in TRIP_NOTIFICATION_PERIODS
                }
            }
            .flattenAsObservable { trips ->
                trips
            }
            .flatMapCompletable { trip ->
                when (trip.daysToTrip) {
                    // Only the 2-day case fetches a forecast; 14-day trips fall through to the
                    // plain reminder below.
                    2 -> {
                        val location = trip.tripSegments.first().location.toLonLat()
                        weatherRepository.getDetailedForecast(location)
                            .toSingle()
                            .map { forecastResult ->
                                val tripsDay = forecastResult.forecastDays.firstOrNull { forecast ->
                                    LocalDateTime.of(forecast.date, LocalTime.MIDNIGHT) ==
                                        trip.tripStartDate?.let { LocalDateTime.of(it, LocalTime.MIDNIGHT) }
                                }
                                // tripsDay is the forecast day whose date equals tripStartDate,
                                // compared at midnight. It stays null when the start date is null
                                // or the forecast has no such day, and is passed on that way.
                                adacNotificationManager.notifyTripWeatherReminder(trip, tripsDay)
                            }
                            .ignoreElement()
                            // Wenn wir keine Wettervorhersage kriegen, dann schicken wir die Erinnerung ohne Wetter raus
                            .doOnError {
                                // A forecast error still sends the plain reminder, and
                                // onErrorComplete then keeps it from failing the whole run or
                                // cutting off the other trips.
                                adacNotificationManager.notifyTripReminder(trip)
                            }
                            .onErrorComplete()
                    }
                    else -> {
                        adacNotificationManager.notifyTripReminder(trip)
                        Completable.complete()
                    }
                }
            }
            .toSingleDefault(Result.success())
            // The next reminder is scheduled on failure as well
            .onErrorReturn {
                // Returning success instead of failure keeps WorkManager from retrying this run.
                scheduleNextTripReminder(applicationContext, ExistingWorkPolicy.REPLACE, true)
                Result.success()
            }
            .doAfterSuccess {
                // This also runs after onErrorReturn has turned an error into success, so a failed
                // run enqueues twice, and REPLACE keeps only the second request.
                scheduleNextTripReminder(applicationContext, ExistingWorkPolicy.REPLACE, true)
            }
    }

    companion object {

        private const val UNIQUE_TRIP_REMINDER_CHECK_WORK_NAME = "TRIPS_REMINDER_CHECK"

        /**
         * Days before the trip start on which a reminder goes out.
         */
        private val TRIP_NOTIFICATION_PERIODS = setOf(2, 14)

        fun scheduleNextTripReminder(context: Context, existingWorkPolicy: ExistingWorkPolicy, scheduleForTomorrow: Boolean) {
            val now = Instant.now().atZone(ZoneId.systemDefault())
            val random = Random.Default

            // nextInt ranges are inclusive, so the target lies between 10:00:00 and 15:59:59 local
            // time.
            val nextSchedules = (if (scheduleForTomorrow) now.plusDays(1) else now)
                .withHour(random.nextInt(10..15))
                .withMinute(random.nextInt(0..59))
                .withSecond(random.nextInt(0..59))

            val nextSchedulesInstant = nextSchedules.toInstant()
            var duration = Duration.between(Instant.now(), nextSchedulesInstant)
            // Happens only when scheduling for today after the chosen time: at 16:30 with 12:15
            // picked, the delay is -4h15m and becomes 19h45m, so the run lands at 12:15 tomorrow.
            if (duration.isNegative) {
                duration = duration.plusDays(1)
            }

            // The request runs only once, which is why each run enqueues its successor.
            val workRequest = OneTimeWorkRequestBuilder<TripReminderWorker>()
                .setInitialDelay(duration)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    UNIQUE_TRIP_REMINDER_CHECK_WORK_NAME,
                    existingWorkPolicy,
                    listOf(workRequest)
                )
        }
    }
}
