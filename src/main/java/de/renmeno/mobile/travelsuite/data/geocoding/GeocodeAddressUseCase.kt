/*
 * Geocodes a text phrase through the repository, using the language from
 * GetGeocodingLanguageParamUseCase and the subtypes of the chosen search type. It wraps the
 * response with the phrase as its only search term.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import io.reactivex.rxjava3.core.Single

class GeocodeAddressUseCase(
    private val geocodingRepository: GeocodingRepository,
    private val getGeocodingLanguageParamUseCase: GetGeocodingLanguageParamUseCase
) {

    operator fun invoke(
        phrase: String,
        maxSearchResults: Int = 10,
        searchType: GeocodingSearchType = GeocodingSearchType.NEARBY
    ): Single<BaseGeocodeResult> {
        val geocodeTypesSubTypes = searchType.subTypes
        // The language is looked up again on every invocation, before the request is built.
        val language = getGeocodingLanguageParamUseCase()

        return geocodingRepository.geocode(
            searchTerm = phrase,
            maxSearchResults = maxSearchResults,
            geocodeTypesSubTypes = geocodeTypesSubTypes,
            language = language
        ).map { BaseGeocodeResult(listOf(phrase), it) }

    }
}
