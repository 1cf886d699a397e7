/*
 * A serializable latitude and longitude pair with an optional mutable id and a radius that
 * defaults to 200; the Location constructor copies only the coordinates.
 */
package de.renmeno.mobile.routingcomponent.business

import android.location.Location

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SimplifiedLocation(
        val lat: Double,
        val lon: Double,
        var id: Int? = null,
        val radius: Int = 200
) {
    constructor(location: Location) : this(location.latitude, location.longitude)
}
