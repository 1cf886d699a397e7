/*
 * Holds a ticket area's city name, local zone name and optional GeoJSON text as read from JSON,
 * and maps them to the SDK's area properties model.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicketAreaProperties
import com.google.gson.JsonParser

@JsonClass(generateAdapter = true)
@Keep
data class CouchbaseMobilityBoxTicketAreaProperties(
    @Json(name = "city_name")
    val cityName: String,

    @Json(name = "local_zone_name")
    val localZoneName: String,

    @Json(name = "geojson")
    val geoJson: String?,
) {
    /**
     * Only a present geoJson is parsed into a Gson tree; a null one stays null, and malformed text
     * makes parseString throw.
     */
    fun toSdkModel() = MobilityboxTicketAreaProperties(
        cityName,
        localZoneName,
        geoJson?.let(JsonParser::parseString),
    )
}
