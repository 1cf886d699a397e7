package de.renmeno.mobile.weathercomponent.business.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import weather.forecast.WeatherPreferences
import weather.BaseWeatherRepository
import weather.WeatherRepository

open class WeatherForecastViewModel(
    app: Application,
    weatherRepository: WeatherRepository,
    val sharedViewModel: WeatherPreferences
) : AndroidViewModel(app) {

    /**
     * Same instance as the constructor argument, typed as BaseWeatherRepository; this compiles
     * only because WeatherRepository is a subtype of it.
     */
    val weatherRepository: BaseWeatherRepository = weatherRepository

    private val requests: uj.b_2<Boolean>

    init {
        // the operator built on the enabled subject is never subscribed
        jj.h0_2(sharedViewModel.enabledSubject, { }, fj.d_2.d, fj.d_2.c)

        requests = uj.b_2.y(true)
    }

    /**
     * The request lambda runs inside requests.x and always receives weatherRepository.
     */
    fun <T> requestForecasts(request: (BaseWeatherRepository) -> zi.g_2<T>): zi.g_2<T> =
        requests
            .x {
                request(weatherRepository)
            }
}
