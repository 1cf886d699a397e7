/*
 * Holds an optional point and an optional bounding box read from JSON, with every property
 * defaulting to null. The two methods turn them into map types only when the needed values are all
 * present, and return null otherwise.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import app.maps.LatLon

@Keep
@JsonClass(generateAdapter = true)
data class Coordinates(
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "maxLongitude") val maxLongitude: Double? = null,
    @Json(name = "minLongitude") val minLongitude: Double? = null,
    @Json(name = "maxLatitude") val maxLatitude: Double? = null,
    @Json(name = "minLatitude") val minLatitude: Double? = null,
) {
    /**
     * All four bounds must be present. The min-latitude/min-longitude corner is passed first and
     * the max corner second.
     */
    fun toBBox(): BoundingBox? = if (minLongitude != null && maxLongitude != null && maxLatitude != null && minLatitude != null) {
        BoundingBox(SerializableLatLon(minLatitude, minLongitude), SerializableLatLon(maxLatitude, maxLongitude))
    } else {
        null
    }

    fun toLocation(): LatLon? = if (latitude != null && longitude != null)
        LatLon(latitude, longitude)
    else
        null
}
