/*
 * Checks PostalAddress.locationDescription, which joins an address's place, region and country
 * parts with commas, chosen by the result's FeatureType and an optional GeocodingClass. The
 * address helper fills only those three feature entries, so each assertion shows which parts a
 * type keeps. POI keeps all three, PLACE drops the place, REGION keeps only the country, and
 * POSTCODE gives null. A GeocodingClass with a label puts that label in front.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.resources3.StringIds
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationDescriptionTest {

    /**
     * The Robolectric application supplies the context that the method needs to resolve the class
     * label strings.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds an address with a featuresData entry only for each non-null argument. Street fields
     * are null and the country code is fixed, so only the three feature parts can show up in the
     * text.
     */
    private fun address(place: String? = null, region: String? = null, country: String? = null) = PostalAddress(
        street = null, houseNumber = null, formattedStreet = null, isoCountryCode = "DE", isoStateCode = null,
        featuresData = listOfNotNull(
            place?.let { FeatureType.PLACE to AddressContext(FeatureType.PLACE, it) },
            region?.let { FeatureType.REGION to AddressContext(FeatureType.REGION, it) },
            country?.let { FeatureType.COUNTRY to AddressContext(FeatureType.COUNTRY, it) },
        ).toMap()
    )

    @Test
    fun searchResultsDescribeTheirPlaceByType() {
        val munich = address("München", "Bayern", "Deutschland")

        assertEquals("München, Bayern, Deutschland", munich.locationDescription(context, FeatureType.POI, null))
        assertEquals("Bayern, Deutschland", munich.locationDescription(context, FeatureType.PLACE, null))
        assertEquals("Deutschland", munich.locationDescription(context, FeatureType.REGION, null))
        // POSTCODE yields null even though all three parts are present.
        assertNull(munich.locationDescription(context, FeatureType.POSTCODE, null))
    }

    @Test
    fun blankPartsAreLeftOutAndNothingLeftGivesNoText() {
        // A place of a single space counts as blank and is dropped, rather than joined as an empty
        // item between commas.
        assertEquals("Bayern, Deutschland", address(" ", "Bayern", "Deutschland").locationDescription(context, FeatureType.ADDRESS, null))
        // With no parts at all the result is null, not an empty string.
        assertNull(address().locationDescription(context, FeatureType.NEIGHBOURHOOD, null))
        // PLACE drops the place anyway, and an empty address leaves nothing else, so the result is
        // null here as well.
        assertNull(address().locationDescription(context, FeatureType.PLACE, null))
    }

    @Test
    fun areasLeadWithTheirGeocodingClass() {
        // The expected label is read from the same string resource, so the test follows whatever
        // text that resource holds.
        val water = context.getString(StringIds.geocoding_class_water)
        val lake = address(region = "Bayern", country = "Deutschland")

        // With DISTRICT, the label comes first, followed by the region and country the address
        // has.
        assertEquals("$water, Bayern, Deutschland", lake.locationDescription(context, FeatureType.DISTRICT, GeocodingClass.WATER))
        // REGION drops the region as in the first test, leaving the label and the country.
        assertEquals("$water, Deutschland", lake.locationDescription(context, FeatureType.REGION, GeocodingClass.WATER))
        // classes without a label add nothing
        assertEquals("Bayern, Deutschland", lake.locationDescription(context, FeatureType.DISTRICT, GeocodingClass.AIRPORT))
    }
}
