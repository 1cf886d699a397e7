/*
 * Camping point of interest that fills in the shared BasePoiItem contract with a fixed camping
 * type. Each update method leaves the current object alone and returns a copy with one constructor
 * field replaced. toBookmarkPoi turns the item into a BookmarkPoi record for storage as a
 * favorite.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo

/**
 * Only constructor properties take part in the generated equals, hashCode and copy, so two items
 * that differ only in body properties compare equal.
 */
data class CampingPoiItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val city: String? = null,
    override val locationText: String? = null,
    override val description: String? = null,
    override val openingInfo: OpeningStatusInfo? = null,
    override var isBookmarked: Boolean = false,
    override val street: String? = null,
    override val thumbnailUrl: String? = null,
    override val distanceBaseArea: SearchArea? = null,
    override var linearDistanceFromApi: Double? = null,
    override val distanceInfo: DistanceInfo? = null,
    override var productLines: List<ProductLine>? = null,
    override var mainProductLine: ProductLineCategory? = null,
    val websiteWithReferral: String? = null,
) : BasePoiItem() {
    /**
     * Declared in the body, so copy always keeps CAMPING and callers cannot override it.
     */
    override val poiType: PoiType = PoiType.CAMPING
    override val deliveryChannelIds: String? = null

    /**
     * Returns a new instance instead of setting the mutable isBookmarked, so list diffs can see
     * the change.
     */
    override fun asBookmarked(isBookmarked: Boolean): CampingPoiItem {
        return copy(isBookmarked = isBookmarked)
    }

    // Returns a copy with the opening info removed.
    override fun asWithoutOpeningInfo(): CampingPoiItem {
        return copy(openingInfo = null)
    }

    override fun updateDistanceInfo(distanceInfo: DistanceInfo?): CampingPoiItem {
        return copy(distanceInfo = distanceInfo)
    }

    override fun asUpdatedSearchArea(searchArea: SearchArea?): CampingPoiItem {
        return copy(distanceBaseArea = searchArea)
    }

    override fun toBookmarkPoi(): BookmarkPoi {
        // productlineId comes from resolveMainProductLine, but categories read mainProductLine
        // directly, so categories is null whenever mainProductLine is null.
        return BookmarkPoi(
            id,
            name,
            productlineId = resolveMainProductLine()?.productLineId,
            categories = mainProductLine?.categories?.map { it.name },
            location = location,
            couchbasePoiType = couchbasePoiType,
            imageUrl = thumbnailUrl
        )
    }

    fun isCampsite(): Boolean {
        // A null productLines list gives false, because null == true is false.
        return productLines?.contains(ProductLine.Campsite) == true
    }
}
