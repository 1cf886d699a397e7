package de.renmeno.mobile.weathercomponent.business.viewmodels

import android.app.Application
import weather.forecast.WeatherPreferences
import weather.WeatherRepository

/**
 * Adds no state or behaviour; everything comes from WeatherForecastViewModel.
 */
internal class WeatherLongtermForecastViewModel(
    application: Application,
    weatherRepository: WeatherRepository,
    sharedViewModel: WeatherPreferences
) : WeatherForecastViewModel(application, weatherRepository, sharedViewModel)
