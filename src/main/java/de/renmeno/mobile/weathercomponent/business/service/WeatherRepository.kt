/*
 * Declares the location-based weather queries: a detailed forecast, day summaries, warnings and
 * astro data. Each takes a GeoPoint and returns an RxJava Single.
 */
package de.renmeno.mobile.weathercomponent.business.service

import base.common.data.geo.location.GeoPoint

import de.renmeno.mobile.weathercomponent.business.model.AstroInformation
import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherException
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning

import io.reactivex.Single

interface WeatherRepository {
    
    @Throws(WeatherException::class)
    fun getDetailedWeatherForecast(location: GeoPoint) : Single<WeatherForecastFull>
    
    @Throws(WeatherException::class)
    fun getSummaryWeatherForecast(location: GeoPoint) : Single<List<WeatherDaySummaryForecast>>
    
    @Throws(WeatherException::class)
    fun getWeatherWarning(location: GeoPoint) : Single<List<WeatherWarning>>
    
    @Throws(WeatherException::class)
    fun getAstroInformation(location: GeoPoint) : Single<List<AstroInformation>>
    
}
