/*
 * Holds the detail data of a user-defined destination. Only the id, name, location, description,
 * address, bookmark and distance fields carry data, and most other details are fixed to null.
 * Changes produce copies: asBookmarked sets the bookmark flag, mergeDataFromPoiItem folds in
 * values from an overview item, and mergeDataFromRouteApi replaces the route distance.
 * toPoiItemData goes the other way and builds the overview CustomPoiItem from these fields.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.GenericPoiDetailDataProvider
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailAddress
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailContact
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailSocialMediaProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CustomPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo

/**
 * [BasePoiDetailItem] for a custom destination.
 */
data class CustomPoiDetailItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val description: String? = null,
    override val address: PoiDetailAddress? = null,

    override var mainProductLine: ProductLineCategory? = null,
    override var isBookmarked: Boolean = false,
    override var linearDistanceFromApi: Double? = null,
    override var searchArea: SearchArea? = null,

    override val distanceInfo: DistanceInfo? = null,    // from routes API

) : BasePoiDetailItem {

    /**
     * These are body properties, so the data class's copy and equals ignore them. They are null on
     * every instance.
     */
    override val boundingBox: BoundingBox? = null
    override val contact: PoiDetailContact? = null

    override val dataProvider: GenericPoiDetailDataProvider? = null
    override val dataProviderLogo: String? = null

    override val media: List<MediaItem>? = null
    override val openingHourInfo: PoiDetailOpeningHourInfo? = null
    override val openingStatusInfo: OpeningStatusInfo? = null

    override val permaLink: String? = null

    /**
     * productLines is always null, so the fallback on its first entry in toPoiItemData yields null
     * and only mainProductLine counts.
     */
    override val productLines: List<ProductLineCategory>? = null
    override val providerClient: ClientInfo? = null
    override val socialProviders: List<PoiDetailSocialMediaProvider>? = null
    override val thumbnailUrl: String? = null

    override val poiType: PoiType = PoiType.CUSTOM
    /**
     * Declared as Nothing?, so null is the only value it can ever hold.
     */
    override val shareableLink: Nothing? = null

    /**
     * Returns a copy with only isBookmarked changed, and this instance keeps its own value.
     */
    override fun asBookmarked(isBookmarked: Boolean): CustomPoiDetailItem =
        this.copy(isBookmarked = isBookmarked)

    /**
     * The fifth argument is passed by position as null. An explicit searchArea wins over the
     * stored one: if this is called with null while this.searchArea is A, distanceBaseArea becomes
     * A. city is null when there is no address.
     */
    override fun toPoiItemData(searchArea: SearchArea?): CustomPoiItem = CustomPoiItem(
        id = id,
        name = name,
        location = location,
        city = address?.city,
        null,
        isBookmarked = isBookmarked,
        description = description,
        distanceBaseArea = searchArea ?: this.searchArea,

        linearDistanceFromApi = linearDistanceFromApi,
        distanceInfo = distanceInfo,

        mainProductLine = mainProductLine ?: productLines?.firstOrNull()
    )

    /**
     * poiType is fixed to CUSTOM above, so this always returns true for this class.
     */
    fun isCustomPoi() = poiType == PoiType.CUSTOM

    override fun mergeDataFromPoiItem(poi: BasePoiItem?): BasePoiDetailItem {
        // values from poi take precedence, missing ones fall back to this item's data

        val defaultPoiItem = poi as? DefaultPoiItem

        // Non-null values from the poi replace this item's values. For example, a poi with
        // linearDistanceFromApi 1200.0 and no distanceInfo, merged into an item with 900.0 and a
        // route distance D, gives 1200.0 and keeps D. A null poi returns an equal copy.
        return copy(
            mainProductLine = poi?.mainProductLine ?: mainProductLine,
            linearDistanceFromApi = poi?.linearDistanceFromApi ?: linearDistanceFromApi,
            searchArea = poi?.distanceBaseArea ?: searchArea,
            distanceInfo = poi?.distanceInfo ?: distanceInfo
        )
    }

    /**
     * Unlike the merge above, this replaces distanceInfo outright, so passing null clears a stored
     * route distance.
     */
    fun mergeDataFromRouteApi(distanceInfo: DistanceInfo?): CustomPoiDetailItem {
        return copy(distanceInfo = distanceInfo)
    }

}
