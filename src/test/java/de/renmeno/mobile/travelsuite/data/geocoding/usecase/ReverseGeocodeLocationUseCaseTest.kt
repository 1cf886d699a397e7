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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReverseGeocodeLocationUseCaseTest {
    private val here = LatLon(52.52, 13.405)
    private val address = PostalAddress("Unter den Linden", "1", "Unter den Linden 1", "DE", null, emptyMap())

    private fun feature(center: LatLon, postalAddress: PostalAddress?) =
        Feature("address.1", FeatureType.ADDRESS, center, "Unter den Linden 1", null, null, null, postalAddress, null, "de")

    /** The geocoding service answers every reverse request with [features]. */
    private fun reverseGeocode(vararg features: Feature) = ReverseGeocodeLocationUseCase(GeocodingManager(object : GeocodingRepository {
        override fun reverseGeocode(latLng: LatLon, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String) =
            Single.just(GeocoderResult(features.toList()))

        override fun geocode(searchTerm: String, maxSearchResults: Int?, geocodeTypesSubTypes: List<String>, language: String) =
            Single.just(GeocoderResult(emptyList()))
    }))(here).blockingGet()

    @Test
    fun theFirstAddressIsTakenWhenItLiesWithinFiftyMetres() {
        assertEquals(PostalAddressResult.Success(address), reverseGeocode(feature(here, address), feature(here, null)))
    }

    @Test
    fun aFartherAddressIsInaccurateAndAMissingOneIsNone() {
        // 0.001° of latitude is about 111 m
        assertEquals(PostalAddressResult.NoAccurateAddressFound(address), reverseGeocode(feature(LatLon(52.521, 13.405), address)))
        assertEquals(PostalAddressResult.NoAddressFound, reverseGeocode(feature(here, null), feature(here, address)))
        assertEquals(PostalAddressResult.NoAddressFound, reverseGeocode())
    }
}
