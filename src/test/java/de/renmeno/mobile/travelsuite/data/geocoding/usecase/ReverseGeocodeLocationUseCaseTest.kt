/*
 * Checks ReverseGeocodeLocationUseCase through GeocodingManager, using a fake geocoder that
 * returns fixed features and records each reverse request. The result depends only on the first
 * feature. A postal address near the picked point gives Success, and one too far away gives
 * NoAccurateAddressFound. No features, or a first feature without an address, gives
 * NoAddressFound.
 */
package de.renmeno.mobile.travelsuite.data.geocoding.usecase

import app.maps.LatLon
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class ReverseGeocodeLocationUseCaseTest {

    /**
     * The point the user picked; every feature's position is compared with it.
     */
    private val picked = LatLon(52.5200, 13.4050)

    private val address = PostalAddress("Unter den Linden", "1", "Unter den Linden 1", "DE", null, emptyMap())

    /**
     * Only the centre and the postal address vary; the other fields are fixed.
     */
    private fun feature(center: LatLon, postalAddress: PostalAddress?) = Feature(
        "f", FeatureType.ADDRESS, center, "Unter den Linden 1", null, null, null, postalAddress, null, "de"
    )

    /** A geocoder that answers every reverse request with [features] and records what was asked. */
    private class Geocoder(private val features: List<Feature>) : GeocodingRepository {
        // Each entry pairs the requested point with the type filter sent along with it.
        val requests = mutableListOf<Pair<LatLon, List<String>>>()

        override fun reverseGeocode(latLng: LatLon, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String): Single<GeocoderResult> {
            requests += latLng to geocodeTypesSubTypes
            return Single.just(GeocoderResult(features))
        }

        // Throws directly instead of returning a failed Single, so any forward search fails the
        // test at once.
        override fun geocode(searchTerm: String, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String): Single<GeocoderResult> =
            throw AssertionError("no forward search here")
    }

    private fun resolve(vararg features: Feature): Pair<PostalAddressResult, Geocoder> {
        val geocoder = Geocoder(features.toList())
        // Returns the fake as well, so tests can check what was requested.
        return ReverseGeocodeLocationUseCase(GeocodingManager(geocoder))(picked).blockingGet() to geocoder
    }

    @Test
    fun aPickedPointResolvesToTheAddressOfTheFirstNearbyFeature() {
        // The first feature is 0.0001 degrees of latitude north, about 11 m, close enough to count
        // as accurate.
        val (result, geocoder) = resolve(feature(LatLon(52.5201, 13.4050), address), feature(picked, null))

        assertEquals(PostalAddressResult.Success(address), result)
        // The point is asked for as an address lookup.
        assertEquals(listOf(picked to listOf("address")), geocoder.requests)
    }

    @Test
    fun anAddressMoreThanFiftyMetresAwayIsInaccurateAndNoAddressIsNotFound() {
        // 0.001 degrees of latitude are about 111 m.
        assertEquals(PostalAddressResult.NoAccurateAddressFound(address), resolve(feature(LatLon(52.5210, 13.4050), address)).first)
        assertEquals(PostalAddressResult.NoAddressFound, resolve().first)
        // Only the first feature counts, even when a later one has an address.
        assertEquals(PostalAddressResult.NoAddressFound, resolve(feature(picked, null), feature(picked, address)).first)
    }
}
