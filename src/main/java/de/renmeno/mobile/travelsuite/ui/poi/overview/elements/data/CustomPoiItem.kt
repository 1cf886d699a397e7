/*
 * Models a point of interest of type CUSTOM and fills the BasePoiItem contract with fixed nulls
 * for thumbnail, opening info and delivery channels. Each update method returns a copy() with one
 * field changed rather than changing this instance. toBookmarkPoi builds the bookmark record, and
 * toGenericPoiDetailItem builds the detail screen model.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerType
import de.renmeno.mobile.travelsuite.ui.poi.details.model.CustomPoiDetailItem

data class CustomPoiItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val city: String? = null,
    override val locationText: String? = null,
    override val description: String? = null,
    override var isBookmarked: Boolean = false,
    override val street: String? = null,
    override val distanceBaseArea: SearchArea? = null,
    override var linearDistanceFromApi: Double? = null,
    override val distanceInfo: DistanceInfo? = null,
    override var mainProductLine: ProductLineCategory? = null,
) : BasePoiItem() {
    /**
     * These body properties are outside the constructor, so copy(), equals and hashCode ignore
     * them. A productLines value set later is therefore dropped by every copy-based method below.
     */
    override val thumbnailUrl: String? = null
    override val openingInfo: OpeningStatusInfo? = null
    override val deliveryChannelIds: String? = null
    override var productLines: List<ProductLine>? = null

    override fun resolveFallbackImageRes(
        mapCategory: MapCategory?,
        filteredTourTypes: Set<TourFilterOption>?
    ): Int {
        val mainProductLine = resolveMainProductLine(mapCategory)
        // Falls back to the BUILDINGS category icon when no marker type matches the resolved
        // product line and this POI type.
        return ProductLineMarkerType.fromImxProductLine(mainProductLine, poiType)?.iconResId ?: MapCategory.BUILDINGS.iconResId
    }

    override val poiType: PoiType = PoiType.CUSTOM

    override fun asBookmarked(isBookmarked: Boolean): CustomPoiItem {
        return copy(isBookmarked = isBookmarked)
    }

    override fun asUpdatedSearchArea(searchArea: SearchArea?): CustomPoiItem {
        return copy(distanceBaseArea = searchArea)
    }

    /**
     * openingInfo is always null in this class, so a plain copy already has no opening info.
     */
    override fun asWithoutOpeningInfo(): CustomPoiItem {
        return copy()
    }

    /**
     * The product line ID comes from resolveMainProductLine() and the category names from
     * mainProductLine, which gives null when that property is null. imageUrl is always null
     * because thumbnailUrl is, and the three trailing nulls fill the remaining parameters by
     * position.
     */
    override fun toBookmarkPoi(): BookmarkPoi {
        return BookmarkPoi(
            id = id,
            title = name,
            productlineId = resolveMainProductLine()?.productLineId,
            categories = mainProductLine?.categories?.map { it.name },
            location = location,
            couchbasePoiType = couchbasePoiType,
            imageUrl = thumbnailUrl,
            null,
            null,
            null
        )
    }

    override fun updateDistanceInfo(distanceInfo: DistanceInfo?): CustomPoiItem {
        return copy(distanceInfo = distanceInfo)
    }

    /**
     * distanceBaseArea is passed on as searchArea. City, street and locationText are not passed
     * on.
     */
    fun toGenericPoiDetailItem(): CustomPoiDetailItem {
        return CustomPoiDetailItem(
            id = id,
            name = name,
            location = location,
            description = description,
            mainProductLine = mainProductLine,
            isBookmarked = isBookmarked,
            linearDistanceFromApi = linearDistanceFromApi,
            searchArea = distanceBaseArea,
            distanceInfo = distanceInfo,
        )
    }
}
