/*
 * Builds weather holders for the POI details list, giving them the activity's time provider and a
 * tap callback that logs a weather event and opens WeatherForecastActivity for the tapped
 * coordinates. The callback does not use the forecast list passed to it, so the forecast screen
 * gets only a location and an optional title.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.view.ViewGroup

import base.common.data.geo.location.GeoPoint
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiWeatherInfoVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiWeatherItem
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity
import de.renmeno.tourset.R

class PoiDetailsWeatherHolderFactory(c: Class<PoiWeatherItem>, private val activity: PoiDetailsActivity) : TypedViewHolderFactory<PoiWeatherItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<PoiWeatherItem> {
        return PoiWeatherInfoVH(parent, activity.timeProvider) { coordinates: GeoPoint, poiName: String?, forecasts: List<WeatherDayDetailForecast> ->
            PoiTracker.trackPoiDetailWeather(activity.poiId)
            // With a POI name, the title is the weather_title_weather_in_x string formatted with
            // that name; with a null name, the title stays null and the forecast screen starts
            // without one.
            val title = if (poiName != null) activity.getString(R.string.weather_title_weather_in_x, poiName) else null
            WeatherForecastActivity.startWith(activity, coordinates, title)
        }
    }
}
