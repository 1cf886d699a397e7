/*
 * Represents a single rating in the poi details and can be built from RatingData.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.ui.shared.elements.ExpandableViewState
import org.threeten.bp.LocalDateTime

/**
 * As a data class, equality and copy use only the constructor fields, so isOwnRating and
 * showDividers are neither compared nor copied.
 */
data class PoiRatingItem(
    val id: String,
    val title: String?,
    val rating: Double,
    val user: String,
    val timestamp: LocalDateTime,
    val text: String? = null,
    var expansionState: ExpandableViewState = ExpandableViewState.NOT_EXPANDABLE,
) : PoiDetailItem {

    var isOwnRating = false

    override var showDividers: Boolean = true

    companion object {

        /**
         * A null id or user name becomes an empty string and a null timestamp becomes the current
         * time, so two calls on the same data can differ in their timestamps.
         */
        fun fromRatingData(data: RatingData): PoiRatingItem =
            PoiRatingItem(
                id = data.id ?: "",
                title = data.title,
                rating = data.rating,
                user = data.userName ?: "",
                timestamp = data.timestamp ?: LocalDateTime.now(),
                text = data.comment,
                expansionState = ExpandableViewState.NOT_EXPANDABLE
            )
    }
}
