/*
 * Bundles a list of weather warnings into one Serializable value.
 */
package de.renmeno.mobile.weathercomponent.business.model

import java.io.Serializable

data class PoiWeatherWarnings(val weatherWarnings: List<WeatherWarning>) : Serializable
