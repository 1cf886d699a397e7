package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import base.common.data.geo.location.GeoPoint
import app.maps.LatLon

import de.renmeno.mobile.travelsuite.util.extensions.roundTo

import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.util.Locale

import kotlin.math.cos

/**
 * A serializable lat-lon.
 */
@JsonClass(generateAdapter = true)
data class SerializableLatLon(
    val latitude: Double,
    val longitude: Double
) : Serializable {

    companion object {
        /**
         * Creates a [SerializableLatLon] for the given latLon.
         */
        fun fromLatLon(latLon: LatLon): SerializableLatLon {
            return SerializableLatLon(latLon.latitude, latLon.longitude)
        }

        /**
         * Creates a [SerializableLatLon] for the given latLon or null if the given latLon is null.
         */
        fun fromNullableLatLon(latLon: LatLon?): SerializableLatLon? {
            if (latLon != null) {
                return SerializableLatLon(latLon.latitude, latLon.longitude)
            }
            return null
        }

        /**
         * Creates a new [SerializableLatLon] from the given string.
         *
         * @param text A string of the form "<lat>,<lon>".
         *
         * @return The [SerializableLatLon] with the given lat-lon. If the given text is
         *      not a valid lat-lon, the method returns null.
         */
        fun fromString(text: String): SerializableLatLon? {
            // Splits on every comma, so zero commas or extra commas give a size other than 2 and
            // return null.
            val latLonSplit = text.split(",")
            if (latLonSplit.size != 2) {
                return null
            }
            // Both unparseable numbers and out-of-range values return null. "NaN" parses, but it
            // fails every comparison in isValid and is rejected.
            return try {
                val latitude = latLonSplit[0].toDouble()
                val longitude = latLonSplit[1].toDouble()
                val latLon = SerializableLatLon(latitude, longitude)
                return if (latLon.isValid()) {
                    latLon
                } else {
                    // The location is out of range.
                    null
                }
            } catch (e: NumberFormatException) {
                // The location could not be parsed.
                null
            }
        }
    }

    /**
     * Returns a new [SerializableLatLon] calculated by adding the given distances.
     *
     * @param xDist The meters along the X-axis.
     * @param yDist The meters along the Y-axis.
     */
    fun addDistance(xDist: Double, yDist: Double): SerializableLatLon {
        // Earth radius in meters for a small-distance approximation. For example, yDist = 1000
        // adds 1000 / 6378137 * 57.2958, about 0.00898 degrees of latitude.
        val R = 6378137.0
        val newLat = latitude + (yDist / R) * (180.0 / Math.PI)
        // A degree of longitude shrinks with cos(latitude), so the same xDist gives a larger
        // offset near the poles. Results are not wrapped or clamped to the valid ranges.
        val newLng = longitude + (xDist / R) * (180.0 / Math.PI) / cos(latitude * (Math.PI / 180.0))
        return SerializableLatLon(newLat, newLng)
    }

    /**
     * Calculates the distance to the other location.
     */
    fun distance(otherLocation: SerializableLatLon): Double
        = toLatLon().distanceTo(otherLocation.toLatLon())

    /**
     * Compares this with the given [latLon] up to the given number of decimal places of the latitude
     * and longitude.
     */
    fun equals(
        latLon: SerializableLatLon?,
        decimalPlaces: Int = 6
    ): Boolean {
        // Both sides are rounded before comparing; at 6 places, 48.1234564 and 48.1234561 match. A
        // null latLon is never equal. This overload does not replace equals(Any?).
        val roundedThisLatitude = latitude.roundTo(decimalPlaces)
        return latLon != null
                && roundedThisLatitude == latLon.latitude.roundTo(decimalPlaces)
                && longitude.roundTo(decimalPlaces) == latLon.longitude.roundTo(decimalPlaces)
    }

    /** Returns the current lat-lon as a [LatLon] object. */
    fun toLatLon(): LatLon = LatLon(latitude, longitude)

    /** Returns the current lat-lon as a [GeoPoint] object. */
    fun toGeoPoint(): GeoPoint = GeoPoint(longitude, latitude)

    /**
     * Returns the lat-lon as a string separated by a comma, for use as a location parameter
     * in URLs, e.g. "48.123456,12.123456".
     */
    fun toUrlParameter(): String = String.format(Locale.US, "%f,%f", latitude, longitude)

    /**
     * Returns true if the lat-lon is valid and therefore usable as a location on the world map.
     */
    fun isValid() = latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
}
