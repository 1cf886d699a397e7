/*
 * Pairs a kind of additional weather detail with its ready-formatted display text.
 */
package app.forecast

import de.renmeno.mobile.weathercomponent.ui.elements.AdditionalWeatherInfoType

data class AdditionalWeatherInfo(
    val type: AdditionalWeatherInfoType,
    val valueText: String
)
