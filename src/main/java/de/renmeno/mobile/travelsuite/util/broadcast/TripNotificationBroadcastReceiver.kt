/*
 * Handles the trip-reminder alarm broadcast. It first injects its repositories through the
 * application's Android injector, then calls goAsync so it can load upcoming trips in the
 * background. It keeps non-demo trips that start exactly 2 or 14 days from now and posts one
 * notification for each; trips two days out also look up a forecast for their start day. The
 * alarms are then rescheduled as repeating. The pending result is finished in both the error and
 * completion callbacks of the subscription.
 */
package de.renmeno.mobile.travelsuite.util.broadcast

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.HasAndroidInjector
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.util.notification.AdacNotificationManager
import de.renmeno.mobile.travelsuite.util.setTripReminderAlarms
import de.renmeno.mobile.weathercomponent.business.service.WeatherRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Objects
import javax.inject.Inject

class TripNotificationBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var tripRepository: TripsRepository

    @Inject
    lateinit var weatherRepository: WeatherRepository

    @Inject
    lateinit var adacNotificationManager: AdacNotificationManager

    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun onReceive(context: Context, intent: Intent) {
        // The injected lateinit fields are empty until this injection runs, so an application that
        // does not implement HasAndroidInjector fails fast here.
        val applicationContext = Objects.requireNonNull<Context>(context, "context").applicationContext as Application
        if (applicationContext is HasAndroidInjector) {
            // Perform injection
            applicationContext.androidInjector().inject(this)
        } else {
            throw RuntimeException(java.lang.String.format("%s does not implement %s",
                    applicationContext.javaClass.canonicalName, HasAndroidInjector::class.java.canonicalName))
        }
        // goAsync keeps the broadcast alive after onReceive returns, until finish is called on the
        // result in the subscription's terminal callbacks.
        val asyncPendingResult = goAsync()
        notifyUpcomingTrips(asyncPendingResult)
        // Rescheduling starts right after the load begins and does not wait for the notifications.
        context.setTripReminderAlarms(isRepeatingAlarm = true)
    }

    private fun notifyUpcomingTrips(asyncPendingResult: PendingResult) {
        disposable.b(tripRepository.loadUpcomingTrips()
                .s()
                .j {
                    // For example, trips with daysToTrip 2, 5 and 14 keep only 2 and 14, and demo
                    // trips are dropped at any day count.
                    it.fold(mutableListOf()) { acc: MutableList<TripModelData>, trip: TripModelData ->
                        if (!trip.isDemoTrip && TRIP_NOTIFICATION_PERIODS.contains(trip.daysToTrip)) {
                            acc.add(trip)
                        }
                        acc
                    }
                }
                .s()
                .flatMapIterable { x -> x }
                .t { trip ->
                    when (trip.daysToTrip) {
                        // The forecast is taken at the first segment's location, and the matching
                        // day is compared against the trip start date at start of day.
                        2 -> weatherRepository.getDetailedWeatherForecast(trip.tripSegments.first().location.toGeoPoint())
                                .j { forecastFull ->
                                    val tripStartWeather = forecastFull.forecastDays.find { it.date.z() == trip.tripStartDate?.atStartOfDay() }
                                    Pair(trip, tripStartWeather)
                                }
                                .n {
                                    // Pairs the trip with no weather, so the weather reminder is
                                    // still sent without a forecast.
                                    Pair(trip, null)
                                } // no weather data is also valid 
                                .s()
                        else -> Single.just(Pair(trip, null)).s()
                    }
                }
                .subscribe({ (trip, tripStartWeather) ->
                    when (trip.daysToTrip) {
                        // Day counts other than 2 and 14 cannot reach this point because of the
                        // earlier filter.
                        2 -> adacNotificationManager.notifyTripWeatherReminder(trip, tripStartWeather)
                        14 -> adacNotificationManager.notifyTripReminder(trip)
                    }
                }, {
                    disposable.d()
                    asyncPendingResult.finish()
                }) {
                    disposable.d()
                    asyncPendingResult.finish()
                }
        )
    }

    companion object {

        /**
         * Adding a day count here also needs a matching branch in the notification when block, or
         * no notification is sent for it.
         */
        val TRIP_NOTIFICATION_PERIODS = setOf(2, 14)

    }

}
