/*
 * Connects a small weather widget to the shared forecast view holder. It passes the binding, time
 * provider and optional click callback through unchanged and adds no behaviour of its own.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import geo.GeoCoordinate
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import weather.forecast2.ForecastViewHolder
import app.ui.binding2.WeatherWidgetSmallBinding

class PoiWeatherInfoVH(
    binding: WeatherWidgetSmallBinding,
    timeProvider: TimeProvider,
    onClick: ((GeoCoordinate, String?, List<WeatherDayDetailForecast>) -> Unit)?
) :
    ForecastViewHolder(binding, timeProvider, onClick) {
}
