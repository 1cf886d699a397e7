/*
 * Immutable latitude/longitude pair that Moshi, through a generated adapter, and Java
 * serialization can persist, with helpers for metre offsets, conversion to other coordinate types
 * and fixed-precision text.
 */
package de.renmeno.mobile.shared.data.location

import com.squareup.moshi.JsonClass
import geo.GeoCoordinate
import app.maps.LatLon
import java.io.Serializable
import java.util.Locale

@JsonClass(generateAdapter = true)
data class SerializableLatLon(val latitude: Double, val longitude: Double) : Serializable {
    /**
     * Flat-earth approximation: 100 m north adds 100/6378137 rad, about 0.000898°, while east
     * offsets are divided by cos(latitude), so at latitude 60° 100 m east adds about 0.0018°.
     */
    fun offsetByMeters(dx: Double, dy: Double) : SerializableLatLon {
        val earth = 6378137.0 //WGS84 ellipsoid

        //Coordinate offsets in radians
        val dLat = dy / earth
        val dLon = dx / earth

        //OffsetPosition, decimal degree; the longitude offset is scaled by the latitude
        return SerializableLatLon(latitude + dLat * (180 / Math.PI), longitude + dLon * (180 / Math.PI) / Math.cos(latitude * (Math.PI / 180)))
    }

    /**
     * The argument order is longitude first, latitude second.
     */
    fun toLonLat() : GeoCoordinate {
        return GeoCoordinate(longitude, latitude)
    }

    fun toLatLng() : LatLon {
        return LatLon(latitude, longitude)
    }

    /**
     * Locale.US keeps a dot as the decimal separator; for example (1.5, 2.0) gives
     * "1.500000,2.000000".
     */
    fun toCoordinateString() : String {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude)
    }

    companion object {
        @JvmField
        val ZERO : SerializableLatLon = SerializableLatLon(0.0, 0.0)
    }
}
