package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Placeholder item for an own rating, holding the optional own rating value.
 */
data class PoiOwnRatingItem(
    val rating: Double? = null
) : PoiDetailItem {
    /**
     * Not in the constructor, so equals, hashCode and copy ignore it.
     */
    override var showDividers: Boolean = true
}
