package weather

import geo.GeoCoordinate
import io.reactivex.rxjava3.core.Single
import weather.forecast2.ForecastItem

/**
 * The weather widgets' data: a place's detailed forecast and its weather warnings, fetched
 * together and combined into one [ForecastItem] titled with the place name.
 */
class WeatherVHRepository(private val weatherRepository: WeatherRepository) {

    /**
     * Fails when either request fails; [isCurrentLocation] marks the item as the user's own place.
     */
    fun forecastSubject(coordinates: GeoCoordinate, locationName: String?, isCurrentLocation: Boolean): Single<ForecastItem> {
        val combiner = ForecastCombiner(coordinates, locationName, isCurrentLocation)
        return Single.zip(
            listOf(weatherRepository.getDetailedForecast(coordinates), weatherRepository.getWeatherWarnings(coordinates))
        ) { results -> combiner(results) }
    }

    fun getWeatherFlowableWithPrefs(coordinates: GeoCoordinate, locationName: String?, isCurrentLocation: Boolean): Single<ForecastItem> =
        forecastSubject(coordinates, locationName, isCurrentLocation)
}
