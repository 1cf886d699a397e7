/*
 * Fetches the weather forecast for the user's location and current search, and stores its status
 * and data under the weather request type. It then rebuilds the online-mode view items.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import kotlinx.coroutines.flow.first
import weather.forecast2.ForecastItem

suspend fun ExploreNearbyViewModel.updateWeatherWidget(
    userLocation: LatLon, currentSearchData: SearchedLocationInfo?
) {
    // A result that is not an applicable forecast request becomes null, so the update is skipped.
    val request = getWeatherWidgetRequestUseCase(
        SearchArea.fromUserLocation(userLocation), currentSearchData
    ) as? ApplicableRequest<ForecastItem>
    val response = request?.requestFlow?.first()
    if (response != null) {
        updateRequestByType(
            RequestType.WEATHER, response.responseStatus.toRequestState(), response.data
        )
    }
    createOnlineModeVHItems()
}
