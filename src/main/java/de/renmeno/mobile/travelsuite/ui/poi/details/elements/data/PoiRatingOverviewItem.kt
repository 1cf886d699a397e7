package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Holds the average rating, the amount of ratings and a distribution of the amounts of certain rating stages
 * for the poi rating overview element.
 */
data class PoiRatingOverviewItem(
    val average: Double,
    val amountOfRatings: Int,
    val detailedRatings: List<Pair<Int, Int>>
) : PoiDetailItem {
    /**
     * Kept out of the constructor, so equality rests on the rating figures alone.
     */
    override var showDividers: Boolean = true
}
