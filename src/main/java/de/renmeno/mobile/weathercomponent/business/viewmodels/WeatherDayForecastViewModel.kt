package de.renmeno.mobile.weathercomponent.business.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData as g0
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast as DailyForecast
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber as d_2
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper as f_2
import weather.forecast.WeatherPreferences
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import weather.WeatherRepository

internal class WeatherDayForecastViewModel(
    app: Application,
    weatherRepository: WeatherRepository,
    sharedViewModel: WeatherPreferences,
    private val timeProvider: TimeProvider
) : WeatherForecastViewModel(app, weatherRepository, sharedViewModel) {

    var dayForecasts: List<DailyForecast>? = null


    var disposable: d_2<*>? = null

    private val appLazy = lazy { app }

    private val mutableSelectedDay = g0<DailyForecast?>()

    /**
     * Exposes the same object as mutableSelectedDay, so every holder of selectedDay sees values
     * set inside this class.
     */
    val selectedDay: g0<DailyForecast?> = mutableSelectedDay

    val dayDetails = g0<Any?>()

    val loadState = g0<Any?>()

    val selectedTab = g0<Int?>()

    val alerts = g0<Any?>()

    /**
     * Releases the disposable and drops the cached forecasts and state before the base class
     * clears.
     */
    override fun onCleared() {
        disposable?.let { f_2.cancel(it) }
        dayForecasts = null
        dayDetails.setValue(null)
        loadState.setValue(null)
        super.onCleared()
    }
}
