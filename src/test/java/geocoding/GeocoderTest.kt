/*
 * Checks that Geocoder builds its forward and reverse geocoding requests from its configuration
 * and turns the returned features into the app's feature model. Each test builds a Geocoder whose
 * GeocodingService is a FakeService taken from an InjectorMap, so the request arguments are
 * recorded and the answer is a fixed list of features. The hotel feature is a complete example;
 * the tests copy it with fields removed or changed to see which features are dropped, which fields
 * become null, and how PostalAddressFormatter lays out the resulting address.
 */
package geocoding

import app.config.storage.ConfigDatabaseReader
import app.config.storage.ConfigStore
import app.config.storage.CoreConfigPreferences
import app.maps.Bbox
import app.maps.LatLon
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.geocodingcomponent.business.Accuracy
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.AddressInfoItem
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.MapBoxFeature
import injection.InjectorMap
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeocoderTest {

    /** The geocoding endpoint: records each request and answers with the given features. */
    private class FakeService(private val features: List<MapBoxFeature>) : GeocodingService {
        val requests = mutableListOf<List<Any?>>()

        override fun geocode(
            url: String, apiKey: String?, query: String?, types: String?, maxSearchResults: Int?,
            fullGeometry: Boolean?, language: String?, preferredContextLanguage: String?, proximity: String?
        ): Single<GeocodingService.GeocodingResponse> {
            // Records the arguments the tests compare, in this order; fullGeometry and proximity
            // are left out.
            requests += listOf(url, apiKey, query, types, maxSearchResults, language, preferredContextLanguage)
            return Single.just(GeocodingService.GeocodingResponse(features = features))
        }
    }

    private fun geocoder(service: GeocodingService): GeocodingRepository {
        val context = RuntimeEnvironment.getApplication()
        // The endpoint comes from the config store, so the geocoding_url entry set below is what
        // every request must carry as its url.
        val config = ConfigStore(CoreConfigPreferences(context, Moshi.Builder().build()), ConfigDatabaseReader())
        config.endpoints = EndpointsConfig("test", mapOf("geocoding_url" to "http://localhost:8080/geocoding"))
        // Each lazy throws when read, so a test fails if Geocoder builds its service through the
        // Retrofit builder instead of taking the registered one.
        val unused = dagger.Lazy<Any> { error("the registered service is used") }
        val services = InjectorMap.builder(1).put(GeocodingService::class.java, service).build()
        // "key" is the API key, expected back as the apiKey argument.
        return Geocoder(ApilRetrofitBuilder(unused, unused, unused), "key", services, config)
    }

    /**
     * Center and bounding box are given longitude first; the box runs west, south, east, north.
     */
    private val hotel = MapBoxFeature(
        id = "poi.1",
        placeType = listOf("poi"),
        placeName = "Hotel Adlon, Unter den Linden 77, 10117 Berlin, Germany",
        addressInfoList = listOf(
            AddressInfoItem(id = "place.9", text = "Berlin"),
            AddressInfoItem(id = "country.3", text = "Germany", countryCode = "de")
        ),
        name = "Hotel Adlon",
        accuracy = "rooftop",
        address = "77",
        mapBoxCenter = listOf(13.38, 52.51),
        mapBbox = listOf(13.37, 52.50, 13.39, 52.52),
        properties = GeocodingService.Properties(address = "Unter den Linden", category = "hotel")
    )

    @Test
    fun searchSendsThePhraseAndReadsTheFoundPlaces() {
        val service = FakeService(listOf(hotel))

        val features = geocoder(service).geocode("Adlon", 5, listOf("poi", "address"), "de").blockingGet().features

        // The types are joined by commas, and for a search in de the language argument is expected
        // as universal,de while the context language stays de.
        assertEquals(listOf("http://localhost:8080/geocoding", "key", "Adlon", "poi,address", 5, "universal,de", "de"), service.requests.single())
        val feature = features.single()
        assertEquals("poi.1", feature.id)
        assertEquals(FeatureType.POI, feature.type)
        // LatLon takes latitude first, so the center [13.38, 52.51] becomes LatLon(52.51, 13.38).
        assertEquals(LatLon(52.51, 13.38), feature.center)
        // The country code comes from the country item of the address list, in upper case.
        assertEquals("DE", feature.countryCode)
        assertEquals(Accuracy.ROOFTOP, feature.accuracy)
        assertEquals("hotel", feature.category)
        // The four box values map to west 13.37, south 52.50, east 13.39, north 52.52.
        assertEquals(Bbox(north = 52.52, west = 13.37, south = 52.50, east = 13.39), feature.bbox)
        // The street comes from the properties' address, not from the feature's name, which holds
        // the hotel's name.
        assertEquals("Unter den Linden", feature.postalAddress?.street)
        assertEquals("DE", feature.postalAddress?.isoCountryCode)
    }

    @Test
    fun reverseLookupSendsLongitudeFirstAndDropsUnusableFeatures() {
        // Three copies, each lacking something: no center, a place type outside the known ones,
        // and a place without address items, with a two-value box and an unrecognised accuracy.
        val noCenter = hotel.copy(id = "poi.2", mapBoxCenter = null)
        val unknownType = hotel.copy(id = "water.3", placeType = listOf("water"))
        val noCountry = hotel.copy(id = "place.4", placeType = listOf("place"), addressInfoList = null, mapBbox = listOf(1.0, 2.0), accuracy = "far")
        val service = FakeService(listOf(noCenter, unknownType, noCountry))

        val features = geocoder(service).reverseGeocode(LatLon(52.5, 13.4), 1, listOf("place"), "en").blockingGet().features

        // Reverse lookup sends its query as longitude,latitude (13.4,52.5) and passes en unchanged
        // in both language arguments, without the universal prefix of a search.
        assertEquals(listOf("http://localhost:8080/geocoding", "key", "13.4,52.5", "place", 1, "en", "en"), service.requests.single())
        // The feature without a center and the water feature are dropped; the third stays, with
        // its unusable parts null.
        val place = features.single()
        assertEquals("place.4", place.id)
        assertEquals(FeatureType.PLACE, place.type)
        assertNull(place.countryCode)
        // Without address items there is neither a country code nor a postal address; a box needs
        // four values and the accuracy "far" is not recognised, so both are null.
        assertNull(place.postalAddress)
        assertNull(place.bbox)
        assertNull(place.accuracy)
    }

    @Test
    fun anAddressKeepsItsStreetAndNumberAndFormatsTheirLine() {
        // For an address feature the name holds the street and address the house number;
        // properties is removed so the street must come from the name.
        val address = hotel.copy(id = "address.1", placeType = listOf("address"), name = "Unter den Linden", properties = null)

        val postal = geocoder(FakeService(listOf(address))).reverseGeocode(LatLon(52.51, 13.38), 1, listOf("address"), "de")
            .blockingGet().features.single().postalAddress!!

        // formattedStreet joins street and number with a space: "Unter den Linden" and "77" give
        // "Unter den Linden 77".
        assertEquals(listOf("Unter den Linden", "77", "Unter den Linden 77"), listOf(postal.street, postal.houseNumber, postal.formattedStreet))
        // The number is in the address once (the edit screen of a custom POI shows formattedStreet).
        assertEquals("Unter den Linden 77\nBerlin\nGermany", PostalAddressFormatter.formatAddress(postal, "\n"))
    }

    @Test
    fun aBrazilianAddressGetsTheBrazilianLayout() {
        val avenida = hotel.copy(
            id = "address.2", placeType = listOf("address"), name = "Avenida Paulista", address = "1578", properties = null,
            addressInfoList = listOf(
                AddressInfoItem(id = "postcode.1", text = "01310-200"),
                AddressInfoItem(id = "place.2", text = "São Paulo"),
                AddressInfoItem(id = "region.3", text = "SP"),
                AddressInfoItem(id = "country.4", text = "Brazil", countryCode = "br")
            )
        )

        val postal = geocoder(FakeService(listOf(avenida))).reverseGeocode(LatLon(-23.56, -46.65), 1, listOf("address"), "pt")
            .blockingGet().features.single().postalAddress!!

        // For country code br the house number gets its own line after the street, and postcode,
        // city and region share one line joined by spaces.
        assertEquals("Avenida Paulista\n1578\n01310-200 São Paulo SP\nBrazil", PostalAddressFormatter.formatAddress(postal, "\n"))
    }
}
