/*
 * Holds one service request together with the response to it and extra information, and is
 * serialized by the generated adapter. addressElements picks its display lines according to the
 * request location's geocoding status.
 */
package de.renmeno.mobile.pannenhilfe.apil.service

import androidx.annotation.Keep

import app.core.domain.model.service.location.geocoding.GeocodingStatus

import de.renmeno.mobile.pannenhilfe.apil.service.domain.PannenhilfeResponse
import de.renmeno.mobile.pannenhilfe.apil.service.domain.ServiceRequestRequest

import com.squareup.moshi.JsonClass

/**
 * Example for the non-geocoded case: street "Hauptstr.", house number "5", zip "12345" and city
 * null give ["Hauptstr. 5", "12345"]. A location with all four values null gives ["", ""], and a
 * null location gives an empty list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ActiveServiceRequest(
    val request: ServiceRequestRequest,
    val response: PannenhilfeResponse,
    val additionalData: RequestExtraInfo,
) {

    // Geocoded locations use the prepared address lines, others are built from street/house number and zip code/city.
    fun addressElements(): List<String> =
        if (request.location?.geocodingStatus
            == GeocodingStatus.GeoCoded.status) additionalData.addressElements.orEmpty() else
                request.location?.let { location ->

                    listOf(
                        listOfNotNull(
                            location.street,
                            location.houseNumber
                        ).joinToString(" "),
                        listOfNotNull(
                            location.zipCode,
                            location.city
                        ).joinToString(" ")
                    )
                }.orEmpty()
}
