/*
 * Mutable, open holder for a place's detail view: coordinates, daily forecasts, warnings and
 * title, each null until assigned.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast

open class WeatherInfoDetail {

    var coordinates: GeoPoint? = null
    var forecasts: List<WeatherDayDetailForecast>? = null
    var poiWeatherWarnings: PoiWeatherWarnings? = null
    var title: String? = null

}
