package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.content.Context

import de.renmeno.tourset.R

import java.io.Serializable
import java.util.Locale

/**
 * @param individualRatingCount Maps the individual star count to the number of this rating.
 */
data class Rating(
    val averageRating: Double,
    val numberOfRatings: Int,
    val individualRatingCount: Map<Int, Int>? = null
) : Serializable {

    /**
     * Only the average and the total count are compared, so two ratings that differ only in
     * individualRatingCount are equal.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is Rating -> {
                this.averageRating == other.averageRating && this.numberOfRatings == other.numberOfRatings
            }
            else -> super.equals(other)
        }

    override fun hashCode(): Int {
        // Adding 0.0 maps -0.0 to 0.0, matching the comparison in equals.
        return 31 * (averageRating + 0.0).hashCode() + numberOfRatings
    }

    fun getDisplayString(context: Context): String {
        // Locale.US keeps number formatting independent of the device locale, for example a dot as
        // the decimal separator.
        return String.format(
            Locale.US,
            context.getString(R.string.poiInfo_rating_format),
            averageRating,
            numberOfRatings
        )
    }

    /**
     * Returns the number of the given rating.
     *
     * @return The number of the rating. If [individualRatingCount] is null or no value is set
     *      for the rating, 0 is returned.
     */
    fun getRatingCount(rating: Int): Int {
        // Returns 0 both when the map is null and when the star value has no entry.
        return individualRatingCount?.get(rating) ?: 0
    }
}
