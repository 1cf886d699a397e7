/*
 * Plain JVM tests of MapSearchRequest. They check how a visible-box search derives its search area
 * from the box, an optional earlier query and optional points. They also check which query kinds
 * may go into a trip, carry a country filter or resolve to a query string. querySearch builds a
 * QuerySearch in which only the name and feature type vary.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import app.maps.LatLon
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.MapVisibleBBoxSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.SyncedSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.SyncedSearchRequest.QuerySearch
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapSearchRequestTest {

    /**
     * The box runs from 52,13 to 53,14, so its center is 52.5,13.5.
     */
    private val box = BoundingBox(southWest = SerializableLatLon(52.0, 13.0), northEast = SerializableLatLon(53.0, 14.0))

    private fun querySearch(type: FeatureType, name: String) = QuerySearch(
        SearchedLocationInfo(
            name = name,
            featureType = type,
            location = SerializableLatLon(52.5, 13.4),
            countryCode = "DE",
            countryName = "Deutschland",
            searchTerms = null,
            city = null,
            imxId = null,
            category = null,
            iconRes = 0
        ),
        "typed text"
    )

    @Test
    fun searchHereLooksInTheVisibleBoxFromTheMapCenterForTheLastQuery() {
        // Of the two points, the first ends up as userLocation and the second as searchLocation.
        val area = MapVisibleBBoxSearchRequest(
            box,
            querySearch(FeatureType.COUNTRY, "Deutschland"),
            LatLon(52.1, 13.1),
            LatLon(52.6, 13.7)
        ).searchArea

        assertEquals(box, area.bbox)
        assertEquals(SerializableLatLon(52.6, 13.7), area.searchLocation)
        assertEquals(SerializableLatLon(52.1, 13.1), area.userLocation)
        assertEquals("Deutschland", area.locationName)
        // A country query supplies both locationName and countryName.
        assertEquals("Deutschland", area.countryName)
    }

    @Test
    fun withoutMapCenterOrQueryTheBoxCenterIsSearchedUnfiltered() {
        // With no points and no query, searchLocation falls back to the box center, (52+53)/2 and
        // (13+14)/2, giving 52.5,13.5, and the other fields stay null.
        val area = MapVisibleBBoxSearchRequest(box, null, null).searchArea

        assertEquals(SerializableLatLon(52.5, 13.5), area.searchLocation)
        assertNull(area.userLocation)
        assertNull(area.locationName)
        assertNull(area.countryName)
    }

    @Test
    fun onlyTripDestinationKindsGoIntoATripAndOnlyCountriesFilterByCountry() {
        val city = querySearch(FeatureType.PLACE, "Berlin")
        val poi = querySearch(FeatureType.POI, "Brandenburger Tor")
        val country = querySearch(FeatureType.COUNTRY, "Deutschland")

        // Only PLACE results may go into a trip; POI and COUNTRY may not.
        assertTrue(city.canBeAddedToTrip())
        assertFalse(poi.canBeAddedToTrip())
        assertFalse(country.canBeAddedToTrip())
        // countryName is set only for COUNTRY results, even though every query here carries
        // Deutschland as its country name.
        assertNull(city.countryName)
        assertEquals("Deutschland", country.countryName)

        // A query search resolves to the chosen result's name, not the typed text; a predefined
        // search resolves to its own term and a current-location search to null.
        assertEquals("Berlin", city.resolvedQuery)
        assertEquals("camping", SyncedSearchRequest.PredefinedQuerySearch("camping").resolvedQuery)
        assertNull(SyncedSearchRequest.CurrentLocationSearch.resolvedQuery)
    }
}
