/*
 * Backs the day-detail forecast screen. loadWeatherData fetches the detailed forecast, the place's
 * warnings and its sun times in one combined request. On the main thread it stores the results in
 * LiveData fields, and statusObservable moves from LOADING to SHOWING_DATA or ERROR. The header
 * and row observables are per-tab mappings of the forecast LiveData, so they stay silent until a
 * load succeeds and then recompute on each success. Coordinates come from the shared preferences
 * object.
 */
package de.renmeno.mobile.weathercomponent.business.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper
import weather.forecast.WeatherPreferences
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import weather.WeatherRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import de.renmeno.mobile.weathercomponent.business.model.AstroInformation
import de.renmeno.mobile.weathercomponent.business.model.Daytime
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.ui.details.dayforecast.DailyForecastType
import de.renmeno.mobile.weathercomponent.ui.elements.AdditionalWeatherInfo
import de.renmeno.mobile.weathercomponent.ui.elements.AdditionalWeatherInfoType
import de.renmeno.mobile.weathercomponent.ui.elements.DetailedWeatherInfo
import de.renmeno.mobile.weathercomponent.ui.elements.DetailedWeatherList
import de.renmeno.mobile.weathercomponent.ui.elements.TimeOfDayData
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherDataProvider
import geo.GeoCoordinate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.threeten.bp.LocalTime
import kotlin.math.roundToInt

internal class WeatherDayForecastViewModel(
    app: Application,
    weatherRepository: WeatherRepository,
    sharedViewModel: WeatherPreferences,
    private val timeProvider: TimeProvider
) : WeatherForecastViewModel(app, weatherRepository, sharedViewModel) {

    /**
     * Day list of the last successful load; it is replaced on each success and set to null in
     * onCleared.
     */
    var dayForecasts: List<WeatherDayDetailForecast>? = null


    var disposable: LambdaSubscriber<*>? = null

    private val appLazy = lazy { app }

    private val mutableSelectedDay = MutableLiveData<WeatherDayDetailForecast?>()

    val selectedDay: MutableLiveData<WeatherDayDetailForecast?> = mutableSelectedDay

    val dayDetails = MutableLiveData<Any?>()

    val loadState = MutableLiveData<Any?>()

    val selectedTab = MutableLiveData<Int?>()

    val alerts = MutableLiveData<Any?>()

    private val forecastRepository = weatherRepository

    /**
     * The load in flight, if any. It is disposed before each new load and in onCleared, so an
     * older response never writes into the LiveData fields.
     */
    private var forecastRequest: Disposable? = null

    private val forecast = MutableLiveData<WeatherForecastFull>()

    private val astroInformation = MutableLiveData<List<AstroInformation>>()

    val statusObservable = MutableLiveData<WeatherForecastViewModel.ViewStatus>()

    /**
     * Loads the detailed forecast of the shared coordinates with the place's warnings ([alerts])
     * and its sunrise and sunset; without coordinates the screen shows the error state. Failed
     * warnings or sun times leave their rows out; a failed forecast shows the error state.
     */
    fun loadWeatherData() {
        val coordinates = sharedViewModel.coordinatesPublisher.value?.value
        // Without coordinates no request is made, and the data of earlier loads stays in the
        // LiveData fields.
        if (coordinates == null) {
            statusObservable.value = WeatherForecastViewModel.ViewStatus.ERROR
            return
        }
        forecastRequest?.dispose()
        statusObservable.value = WeatherForecastViewModel.ViewStatus.LOADING
        val coordinate = GeoCoordinate(coordinates.longitude, coordinates.latitude)
        // Single.zip waits for all three sources and emits one Triple. Only an error from the
        // detailed forecast reaches the error callback. observeOn moves delivery to the main
        // thread, where LiveData.value may be set.
        forecastRequest = Single.zip(
            forecastRepository.getDetailedForecast(coordinate),
            forecastRepository.getWeatherWarnings(coordinate).subscribeOn(Schedulers.io()).onErrorReturnItem(emptyList()),
            forecastRepository.getAstroInformation(coordinate).onErrorReturnItem(emptyList())
        ) { full, warnings, astro -> Triple(full, warnings, astro) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (full, warnings, astro) ->
                dayForecasts = full.forecastDays
                alerts.value = PoiWeatherWarnings(warnings)
                astroInformation.value = astro
                // Set after alerts and astroInformation because the mapped observables read those
                // two values when forecast changes. In the other order, the rows would pair the
                // new forecast with the previous load's warnings and sun times.
                forecast.value = full
                statusObservable.value = WeatherForecastViewModel.ViewStatus.SHOWING_DATA
            }, {
                statusObservable.value = WeatherForecastViewModel.ViewStatus.ERROR
            })
    }

    /** The day's forecast of the tab: today's from now on, tomorrow's from 08:00. */
    private fun dayOf(full: WeatherForecastFull, type: DailyForecastType) = full.forecastDays.getOrNull(type.ordinal)

    /**
     * Reads the device clock in the default zone, not timeProvider, and does so again at each
     * mapping. For example, at 14:20 the TODAY tab starts at 14:20, while any other tab starts at
     * 08:00. The tab's ordinal indexes forecastDays, so a list shorter than the tab yields null.
     */
    private fun startOf(type: DailyForecastType): LocalTime =
        if (type == DailyForecastType.TODAY) LocalTime.now() else LocalTime.of(8, 0)

    /**
     * Null when the tab's day is missing or when no hour is found from the start time on. A
     * temperature of 21.6 shows as "22°" and NaN shows as "-". The description falls back to the
     * hour's string resource, and the background follows the hour's daytime.
     */
    fun getWeatherHeaderDataObservable(type: DailyForecastType): LiveData<WeatherHeaderData?> = forecast.map { full ->
        val day = dayOf(full, type)
        day?.getNextHourForecast(startOf(type))?.let { hour ->
            WeatherHeaderData(
                if (hour.temperature.isNaN()) "-" else "${hour.temperature.roundToInt()}°",
                day.textDescription ?: getApplication<Application>().getString(hour.getStringResource()),
                if (hour.daytime == Daytime.DAY) hour.kind.drawableResBackgroundDay else hour.kind.drawableResBackgroundNight
            )
        }
    }

    /**
     * The tab's rows: the place's warnings (when there are any), the day's hours from its start
     * time on, the day's sunrise and sunset (when served), then the data provider's note.
     */
    fun getWeatherDataObservable(type: DailyForecastType): LiveData<List<Any>?> = forecast.map { full ->
        dayOf(full, type)?.let { day ->
            val start = startOf(type)
            // Only the time of day is compared: with a start of 14:20, the 14:00 hour is dropped
            // and the 15:00 hour is kept.
            val hours = day.hours.filter { it.date.toLocalTime() >= start }
                .map { DetailedWeatherInfo(it, TimeOfDayData(it.date.toLocalTime())) }
            // alerts is typed Any?, so the cast yields null for any other value. An empty warning
            // list also becomes null, and listOfNotNull then drops it.
            val warnings = (alerts.value as? PoiWeatherWarnings)?.takeIf { it.weatherWarnings.isNotEmpty() }
            val sun = astroInformation.value?.firstOrNull { it.date == day.date }?.let {
                val localization = LocalizationHelper(getApplication())
                listOf(
                    AdditionalWeatherInfo(AdditionalWeatherInfoType.SUNRISE, localization.getLocalizedTimeString(it.sunrise)),
                    AdditionalWeatherInfo(AdditionalWeatherInfoType.SUNDOWN, localization.getLocalizedTimeString(it.sunset))
                        .apply { dividerBottom = false }
                )
            }.orEmpty()
            // For example, with no warnings and sun times served, the rows are the hour list,
            // sunrise, sunset (without a bottom divider), then the provider note.
            listOfNotNull(warnings, DetailedWeatherList(hours)) + sun + WeatherDataProvider()
        }
    }

    /**
     * Stops both subscriptions before clearing state, so no callback writes afterwards; super then
     * disposes the base class's refresh subscription.
     */
    override fun onCleared() {
        disposable?.let { SubscriptionHelper.cancel(it) }
        forecastRequest?.dispose()
        dayForecasts = null
        dayDetails.setValue(null)
        loadState.setValue(null)
        super.onCleared()
    }
}
