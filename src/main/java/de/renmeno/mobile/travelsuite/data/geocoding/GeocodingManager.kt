/*
 * Wraps the geocoding repository for forward search by phrase and reverse search by coordinate,
 * each returning a Single of BaseGeocodeResult. Both take the request language from the device
 * locale. Forward results keep the phrase as their search term; reverse results carry null search
 * terms.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import io.reactivex.rxjava3.core.Single
import java.util.Locale

class GeocodingManager(
    private val geocodingRepository: GeocodingRepository
) {

    private fun getGeocodingLanguageParam(): String {
            // Compares ISO 639-2 three-letter codes, so any German default locale, such as de-AT
            // or de-CH, gives "de", and every other language gives "en".
            return if (!Locale.getDefault().isO3Language.equals(Locale.GERMAN.isO3Language, ignoreCase = true)) "en" else "de"
    }

    fun geocode(
        phrase: String,
        maxSearchResults: Int = 10,
        searchType: GeocodingSearchType = GeocodingSearchType.NEARBY
    ): Single<BaseGeocodeResult> {
        val geocodeTypesSubTypes = searchType.subTypes

        return geocodingRepository.geocode(
            searchTerm = phrase,
            maxSearchResults = maxSearchResults,
            geocodeTypesSubTypes = geocodeTypesSubTypes,
            language = getGeocodingLanguageParam()
        ).map { BaseGeocodeResult(listOf(phrase), it) }
    }

    fun reverseGeocodeAddress(
        latLon: SerializableLatLon,
        maxSearchResults: Int = 10,
        searchType: GeocodingSearchType = GeocodingSearchType.ADDRESS_REVERSE
    ): Single<BaseGeocodeResult> {
        // The repository takes the LatLng form, not SerializableLatLon.
        val latLong = latLon.toLatLng()
        // A coordinate has no phrase, so searchTerms is null. The default search type here is
        // ADDRESS_REVERSE, not NEARBY.
        return geocodingRepository.reverseGeocode(
            latLng = latLong,
            maxSearchResults =  maxSearchResults,
            geocodeTypesSubTypes = searchType.subTypes,
            language = getGeocodingLanguageParam()
        ).map { BaseGeocodeResult(null, it) }
    }

    companion object
}
