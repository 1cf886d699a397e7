/*
 * Wraps the ordered hourly DetailedWeatherInfo entries as one value.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

data class DetailedWeatherList(val detailedWeatherList: List<DetailedWeatherInfo>)
