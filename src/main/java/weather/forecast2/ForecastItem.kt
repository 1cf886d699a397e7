package weather.forecast2

import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import geo.GeoCoordinate

/**
 * A place's day forecasts with its weather warnings, as the weather widgets show them; title is
 * the heading, which callers may set once the place name is known.
 */
open class ForecastItem(
    val forecasts: List<WeatherDayDetailForecast>,
    val poiWeatherWarnings: PoiWeatherWarnings,
    val coordinates: GeoCoordinate,
    var title: String?,
    val isCurrentLocation: Boolean
)
