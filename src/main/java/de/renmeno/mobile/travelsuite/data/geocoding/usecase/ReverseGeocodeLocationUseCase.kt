package de.renmeno.mobile.travelsuite.data.geocoding.usecase

import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult
import app.maps.LatLon
import geo.toSerializableLatLon
import io.reactivex.rxjava3.core.Single

class ReverseGeocodeLocationUseCase(private val geocodingManager: GeocodingManager) {

    /**
     * Only the first feature is used; no features, or a first feature without a postal address,
     * gives NoAddressFound.
     */
    operator fun invoke(latLon: LatLon): Single<PostalAddressResult> = geocodingManager
        .reverseGeocodeAddress(latLon.toSerializableLatLon(), searchType = GeocodingSearchType.ADDRESS_REVERSE)
        .map { geocoderResult ->
            return@map geocoderResult.geocoderResult.features
                .firstOrNull()
                ?.postalAddress
                ?.let { postalAddress ->
                    val distance =
                        geocoderResult.geocoderResult.features.first().center.distanceTo(latLon)
                    // The distance runs from the first feature's center to the requested point.
                    // With the threshold of 50, a distance of 60 gives NoAccurateAddressFound,
                    // while exactly 50 still gives Success.
                    if (distance > LOW_ACCURACY_THRESHOLD) { // low accuracy
                        PostalAddressResult.NoAccurateAddressFound(postalAddress)
                    } else PostalAddressResult.Success(postalAddress)
                } ?: PostalAddressResult.NoAddressFound
        }

    companion object {
        /**
         * Threshold value for a distance between the wanted location and
         * the result of the reverse geocoding call.
         *
         * If the distance is higher than the threshold, the reverse geocoding result is too inaccurate.
         */
        private const val LOW_ACCURACY_THRESHOLD = 50
    }
}
