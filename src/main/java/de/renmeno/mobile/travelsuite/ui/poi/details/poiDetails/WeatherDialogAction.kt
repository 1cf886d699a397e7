/*
 * Opens the weather forecast screen for a location. It adds a localized title only when a city
 * name is given.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity
import geo.GeoCoordinate
import base.common.data.geo.location.GeoPoint
import app.resources3.StringIds
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast

internal class WeatherDialogAction(private val activity: PoiDetailsActivity) : (GeoCoordinate, String?, List<WeatherDayDetailForecast>) -> Unit {
    override fun invoke(location: GeoCoordinate, city: String?, forecasts: List<WeatherDayDetailForecast>) {
        // When city is null, the title stays null.
        val title = city?.let { activity.getString(StringIds.weather_title_weather_in_x, it) }
        // GeoPoint takes longitude before latitude here, so swapping them would move the point.
        WeatherForecastActivity.startWith(activity, GeoPoint(location.longitude, location.latitude), title)
    }
}
