/*
 * Builds the explore request for the weather widget. It first resolves a place name, either the
 * searched location's name or a reverse-geocoded one. It then requests a forecast for the search
 * location with a title that contains that name.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import android.app.Application
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import weather.forecast2.ForecastItem
import geo.GeoCoordinate
import app.resources3.StringIds
import weather.WeatherVHRepository
import io.reactivex.rxjava3.core.Single

class GetWeatherWidgetRequestUseCase(
    val app: Application,
    val geocodingManager: GeocodingManager,
    val weatherVHRepository: WeatherVHRepository
) {

    operator fun invoke(
        searchArea: SearchArea,
        currentSearchData: SearchedLocationInfo?
    ): ExploreRequest<ForecastItem> {
        return RequestConverter.convertSingleToFlowRequest<ForecastItem>(RequestType.WEATHER) {
            // Without a searched location the place name is taken from reverse geocoding
            val single = currentSearchData?.let {
                // A searched location supplies its name directly, and no geocoding request is
                // made.
                Single.just(it.name)
            } ?: geocodingManager.reverseGeocodeAddress(searchArea.searchLocation, 1).map { it ->
                it.geocoderResult.features.firstOrNull()?.postalAddress?.place?.name.orEmpty()
            }

            // The forecast request starts only after the name has resolved, because the title
            // needs it.
            single.flatMap { searchedLocation: String ->
                val searchLocationName = searchedLocation

                weatherVHRepository.forecastSubject(
                    GeoCoordinate(searchArea.searchLocation.longitude, searchArea.searchLocation.latitude),
                    app.getString(StringIds.small_weather_title_weather_in_x, searchLocationName),
                    false
                )
            }
        }
    }
}
