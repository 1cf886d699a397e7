/*
 * Builds one ForecastItem for a location from an array of results. results[0] must be a
 * WeatherForecastFull, or a ClassCastException is thrown. results[1] must be a List, but the type
 * of its elements is not checked. The isFavorite flag is passed on as isCurrentLocation.
 */
package weather

import weather.forecast2.ForecastItem
import geo.GeoCoordinate
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning

internal class ForecastCombiner(
    val coordinates:GeoCoordinate,
    val locationName:String?,
    val isFavorite:Boolean
):(Array<out Any>)->ForecastItem{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(results:Array<out Any>)
            = ForecastItem(
                    forecasts = (results[0] as WeatherForecastFull).forecastDays,
                    coordinates = coordinates,
                    title = locationName,
                    poiWeatherWarnings = PoiWeatherWarnings(results[1] as List<WeatherWarning>),
                    isCurrentLocation = isFavorite
    )
}
