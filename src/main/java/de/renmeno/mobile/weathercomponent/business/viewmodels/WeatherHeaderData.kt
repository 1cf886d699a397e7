/*
 * Immutable values the weather header displays, including a resource id.
 */
package de.renmeno.mobile.weathercomponent.business.viewmodels

data class WeatherHeaderData(

    val temperatureString: String,
    val descriptionString: String?,
    val backgroundRes: Int
)
