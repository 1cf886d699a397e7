package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

/**
 * This data class holds information about distance and duration.
 * Both information fields are optional and can be `null`.
 */
data class TourDurationInfo(
    val distance: Double?,
    val duration: Int?,
) : Serializable {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is TourDurationInfo) return false

        // Casting to Any? forces Double.equals instead of IEEE comparison. NaN then equals NaN and
        // 0.0 differs from -0.0, which matches the boxed hashCode.
        if ((distance as Any?) != other.distance) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {

        // hashCode on a null value returns 0 for both fields.
        var result = distance.hashCode()
        result = 31 * result + duration.hashCode()

        return result
    }
}
