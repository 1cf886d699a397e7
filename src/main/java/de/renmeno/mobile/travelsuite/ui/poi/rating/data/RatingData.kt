/*
 * Immutable, serializable value object holding one rating, with an optional author name, title,
 * comment text, timestamp and id, built either directly or copied field by field from a
 * PoiRatingItem.
 */
package de.renmeno.mobile.travelsuite.ui.poi.rating.data

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import org.threeten.bp.LocalDateTime
import java.io.Serializable

data class RatingData(
    val rating : Double,
    val userName: String? = null,
    val title: String? = null,
    val comment: String? = null,
    val timestamp: LocalDateTime? = null,
    val id: String? = null) : Serializable {
    companion object {
        /**
         * Create an instance from [PoiRatingItem].
         */
        fun fromPoiRatingData(poiRating: PoiRatingItem): RatingData {
            // Maps the item's user to userName and its text to comment; the other fields keep
            // their names.
            return RatingData(
                poiRating.rating,
                poiRating.user,
                poiRating.title,
                poiRating.text,
                poiRating.timestamp,
                poiRating.id)
        }
    }
}
