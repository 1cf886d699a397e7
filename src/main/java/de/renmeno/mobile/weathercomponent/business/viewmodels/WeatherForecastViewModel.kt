package de.renmeno.mobile.weathercomponent.business.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import weather.forecast.WeatherPreferences
import weather.WeatherService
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
    val weatherRepository: WeatherService = weatherRepository

    private val requests: io.reactivex.rxjava3.processors.BehaviorProcessor<Boolean>

    /** Hands each signal of the shared refresh subject on to [requests] until the model is cleared. */
    private val refreshes: io.reactivex.disposables.Disposable

    init {
        requests = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(true)

        refreshes = sharedViewModel.refreshSubject.subscribe { requests.onNext(it) }
    }

    override fun onCleared() {
        refreshes.dispose()
        super.onCleared()
    }

    /**
     * The request lambda runs for each request signal (switchMap) and always receives weatherRepository.
     */
    fun <T : Any> requestForecasts(request: (WeatherService) -> io.reactivex.rxjava3.core.Flowable<T>): io.reactivex.rxjava3.core.Flowable<T> =
        requests
            .switchMap {
                request(weatherRepository)
            }

    /** What a forecast screen shows: the loading view, the forecast, or neither after a failed load. */
    enum class ViewStatus { LOADING, SHOWING_DATA, ERROR }
}
