/*
 * Parses ActiveServiceRequest from JSON with a Moshi adapter and checks how addressElements
 * chooses its lines. It uses the prepared lines in additionalData when the Position reports a
 * geocoding status of 1. Otherwise it builds the lines from the Position's street, zip and city
 * fields. With no Position at all it returns an empty list.
 */
package de.renmeno.mobile.pannenhilfe.apil.service

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class ActiveServiceRequestTest {
    private val adapter = Moshi.Builder().build().adapter(ActiveServiceRequest::class.java)

    /**
     * When location is null, the Position key is left out entirely, and the closing brace of the
     * request object follows the diagnosis directly. Otherwise ,"Position":<json> is spliced in
     * before that brace.
     */
    private fun request(location: String?) = adapter.fromJson(
        """{"request":{"CorrelationId":"c-1","Schadendiagnose":{"Schaden":3,"Bemerkung":null}""" +
            (location?.let { ""","Position":$it""" } ?: "") + "}," +
            """"response":{"IntermediateClaimId":"claim-1","CorrelationID":"c-1"},""" +
            """"additionalData":{"addressElements":["Hauptstraße 5","10115 Berlin"]}}""",
    )!!

    @Test
    fun addressLinesComeFromTheGeocodedAddressOrTheLocationFields() {
        // A geocoded location shows the lines prepared with the request.
        assertEquals(
            listOf("Hauptstraße 5", "10115 Berlin"),
            request("""{"GeoCodingStatus":1,"Strasse":"Other"}""").addressElements(),
        )
        // Otherwise street/house number and zip code/city are joined, dropping missing parts.
        assertEquals(
            listOf("Hauptstr.", "10115 Berlin"),
            request("""{"GeoCodingStatus":0,"Strasse":"Hauptstr.","Postleitzahl":"10115","Ort":"Berlin"}""").addressElements(),
        )
        // Even though additionalData holds two lines here, a missing Position yields an empty
        // list. So those prepared lines are only used through a geocoded Position.
        assertEquals(emptyList<String>(), request(null).addressElements())
    }
}
