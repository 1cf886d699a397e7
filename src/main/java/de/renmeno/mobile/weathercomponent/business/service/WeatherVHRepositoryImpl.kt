/*
 * Builds the small weather summary widget by requesting the detailed forecast and the warnings for
 * one location from the injected WeatherRepository. It zips the two results into a single
 * SmallWeatherSummeryWidget. A null location fails at once.
 */
package de.renmeno.mobile.weathercomponent.business.service

import base.common.data.geo.location.GeoPoint

import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.business.model.WeatherNoLocationException
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget

import io.reactivex.Flowable
import io.reactivex.Single

class WeatherVHRepositoryImpl(val weatherRepository: WeatherRepository): WeatherVHRepository {
    override fun getSmallWeatherSummeryWidgetData(location : GeoPoint?,locationName: String?,
                                                  wrapInsideCard: Boolean): Single<SmallWeatherSummeryWidget> {
        return Single.create { singleEmitter ->
            if(location != null) {
                // The order in this list matters: index 0 must be the forecast and index 1 the
                // warnings, because the zip function casts values by position.
                val rxFetchWidgetData = listOf(
                        weatherRepository.getDetailedWeatherForecast(location).toFlowable(),
                        weatherRepository.getWeatherWarning(location).toFlowable())
                // Setting the zip subscription as the emitter's disposable cancels both requests
                // when the Single is disposed. If either source fails, zip passes that error to
                // onError.
                singleEmitter.setDisposable(Flowable.zip(rxFetchWidgetData) { values ->
                    SmallWeatherSummeryWidget((values[0] as WeatherForecastFull).analysis, 
                            (values[0] as WeatherForecastFull).forecastDays,
                            PoiWeatherWarnings(values[1] as List<WeatherWarning>),
                        location,
                            locationName,
                            wrapInsideCard)
            }.subscribe({
                    singleEmitter.onSuccess(it)
                },{
                        singleEmitter.onError(it)
                    }))
            } else {
                // A null location errors without calling the repository.
                singleEmitter.onError(WeatherNoLocationException())
            }
        }
    }


}
