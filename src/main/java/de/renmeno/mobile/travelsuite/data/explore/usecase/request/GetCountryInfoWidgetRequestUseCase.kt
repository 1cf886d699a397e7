/*
 * Builds the country-info widget request for a map position by asking the repository for country
 * data at that point. The answer is wrapped in an optional, so an empty lookup still yields one
 * value for the converter.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import countryinfo2.CountryInfoVHData
import countryinfo2.CountryInfoVHDataRepository
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import geo.GeoCoordinate
import com.google.common.base.Optional
import app.maps.LatLon

class GetCountryInfoWidgetRequestUseCase(
    private val countryInfoVHDataRepository: CountryInfoVHDataRepository
) {
    operator fun invoke(searchLocation: LatLon): ExploreRequest<CountryInfoVHData> {
        val requestType = RequestType.COUNTRY_INFO
        return RequestConverter.convertSingleToFlowOptionalRequest(requestType) {
            countryInfoVHDataRepository.getCountryInfoVHData(
                GeoCoordinate(searchLocation.longitude, searchLocation.latitude)
            )
                // wrap the result; a missing result becomes the empty value
                .map { Optional.of(it) }
                .defaultIfEmpty(Optional.absent())
        }
    }
}
