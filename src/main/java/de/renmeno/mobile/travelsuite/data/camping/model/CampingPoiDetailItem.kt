/*
 * Holds the details of a camping point of interest and turns them into list items or merged
 * copies. Every change goes through the data class copy, so callers get a new item back, although
 * several fields are still mutable vars. List-item data, routing results and bookmark state each
 * arrive through their own method, and each method overwrites only the fields it names.
 * toPoiItemData runs the other way and reduces the detail view to a CampingPoiItem, filling gaps
 * from fallbacks.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.distanceInfo.SimpleRoutingData
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.GenericPoiDetailDataProvider
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailAddress
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailContact
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailSocialMediaProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo

/**
 * Only id, name and location are required, and every other field defaults to null or false, so
 * partial API data can still build an item.
 */
data class CampingPoiDetailItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val description: String? = null,
    override val openingStatusInfo: OpeningStatusInfo? = null,
    override val openingHourInfo: PoiDetailOpeningHourInfo? = null,
    override val thumbnailUrl: String? = null,
    override val productLines: List<ProductLineCategory>? = null,
    override val address: PoiDetailAddress? = null,
    override val contact: PoiDetailContact? = null,
    override val media: List<MediaItem>? = null,
    override var isBookmarked: Boolean = false,
    override var mainProductLine: ProductLineCategory? = null,
    override val boundingBox: BoundingBox? = null,
    override var linearDistanceFromApi: Double? = null,
    override var searchArea: SearchArea? = null,
    override val distanceInfo: DistanceInfo? = null,
    override val providerClient: ClientInfo? = null,
    override val dataProvider: GenericPoiDetailDataProvider? = null,
    override val socialProviders: List<PoiDetailSocialMediaProvider>? = null,
    override val dataProviderLogo: String? = null,
    override val permaLink: String? = null,
) : BasePoiDetailItem {
    /**
     * The type is fixed, so it stays the same across copies and is not a constructor field.
     */
    override val poiType: PoiType
        get() = PoiType.CAMPING

    /**
     * Changes only the bookmark flag on a new instance and leaves the receiver's own flag as it
     * was.
     */
    override fun asBookmarked(isBookmarked: Boolean): CampingPoiDetailItem {
        return copy(isBookmarked = isBookmarked)
    }

    /**
     * Each fallback is filled in this order: an explicit searchArea wins over the stored one; a
     * missing thumbnail falls back to the first media preview and stays null when media is empty;
     * categories whose productLine is null are dropped; a missing mainProductLine takes the first
     * category.
     */
    override fun toPoiItemData(searchArea: SearchArea?): CampingPoiItem {
        return CampingPoiItem(
            id,
            name,
            location,
            address?.city,
            null,
            description,
            openingStatusInfo,
            isBookmarked,
            thumbnailUrl = thumbnailUrl ?: media?.takeIf { it.isNotEmpty() }?.first()?.previewThumbnailUrl,
            distanceBaseArea = searchArea ?: this.searchArea,
            linearDistanceFromApi = linearDistanceFromApi,
            distanceInfo = distanceInfo,
            productLines = productLines?.mapNotNull { it.productLine },
            mainProductLine = mainProductLine ?: productLines?.firstOrNull(),
            websiteWithReferral = contact?.homepage,
        )
    }

    /**
     * False when productLines is null or when no category has the Campsite line.
     */
    val isCampsite: Boolean
        get() = productLines?.any { it.productLine == ProductLine.Campsite } == true

    /**
     * Each of the four fields is replaced only when the poi's value is non-null. For example, a
     * poi with linearDistanceFromApi 1200.0 and null distanceInfo sets 1200.0 but keeps the
     * existing distanceInfo, and a null poi gives an unchanged copy.
     */
    override fun mergeDataFromPoiItem(poi: BasePoiItem?): BasePoiDetailItem {
        return copy(
            mainProductLine = poi?.mainProductLine ?: mainProductLine,
            linearDistanceFromApi = poi?.linearDistanceFromApi ?: linearDistanceFromApi,
            searchArea = poi?.distanceBaseArea ?: searchArea,
            distanceInfo = poi?.distanceInfo ?: distanceInfo,
        )
    }

    /**
     * Always turns distanceInfo into a routing distance, keeping the existing measure base or
     * using the user location when there was no distanceInfo.
     */
    fun mergeDataFromRouteApi(routeData: SimpleRoutingData): CampingPoiDetailItem {
        return copy(distanceInfo = DistanceInfo.RoutingDistance(distanceInfo?.distanceMeasureBase ?: DistanceMeasureBase.UserLocation, routeData))
    }

    /**
     * Null without a permaLink; otherwise the permaLink is appended to a fixed base path.
     */
    override val shareableLink: String?
        get() = permaLink?.let { "https://maps.example/poi/$it" }
}
