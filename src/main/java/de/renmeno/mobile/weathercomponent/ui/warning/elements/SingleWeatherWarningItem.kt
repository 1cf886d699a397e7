/*
 * Wraps one weather warning as the item that a single-warning view holder binds.
 */
package de.renmeno.mobile.weathercomponent.ui.warning.elements

import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning

data class SingleWeatherWarningItem(val weatherWarning: WeatherWarning)
