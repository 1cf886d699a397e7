/*
 * Defines the serializable contract for a point of interest on the details screen, covering its
 * identity, location, address, opening data, contact, media and provider details. The interface
 * itself derives three values: the Wikipedia link, whether the item can be shared, and the
 * straight-line distance. The distance uses the API value when present and otherwise measures from
 * the search area's start location, so a start 2,500 m away gives 2.5 km. Implementations convert
 * to and from the overview item model via mergeDataFromPoiItem and toPoiItemData.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.shared

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo
import java.io.Serializable

interface BasePoiDetailItem : Serializable {

    /**
     * id is non-null, while every display field below may be null and needs a fallback in the UI.
     */
    val id: String
    val name: String?
    val description: String?
    val location: SerializableLatLon
    val address: PoiDetailAddress?
    val openingHourInfo: PoiDetailOpeningHourInfo?
    val openingStatusInfo: OpeningStatusInfo?
    val poiType: PoiType?
    val wikiProviderUrlIfPossible: String?
        get() {
            // Only a provider named exactly "Wikimedia Gemeinschaft" yields a link; a null
            // provider also returns null here.
            if (dataProvider?.name != "Wikimedia Gemeinschaft") {
                return null
            }

            // Takes the first social entry named "Wikipedia"; a null list or no match gives null.
            return socialProviders?.firstOrNull { it.name == "Wikipedia" }?.url
        }

    /**
     * Returns whether this POI supports sharing.
     * POIs without a [permaLink] or of type [PoiType.CUSTOM] cannot be shared.
     */
    val supportsSharing: Boolean
        get() = poiType != PoiType.CUSTOM && permaLink != null

    /**
     * mainProductLine is a var, so it can be set after construction, while productLines stays
     * read-only.
     */
    val productLines: List<ProductLineCategory>?
    var mainProductLine: ProductLineCategory?
    val contact: PoiDetailContact?
    val socialProviders: List<PoiDetailSocialMediaProvider>?
    var isBookmarked: Boolean
    val boundingBox: BoundingBox?

    val shareableLink: String?

    /**
     * The permalink of this POI.
     */
    val permaLink: String?

    var linearDistanceFromApi: Double?
    val linearDistance: Double?
        get() = linearDistanceFromApi ?: linearDistanceFromCalculation

    // Distance from the search area's start location, in kilometres
    private val linearDistanceFromCalculation: Double?
        get() = searchArea?.startLocationForDistance?.let { start ->
            start.toLatLng().distanceTo(location.toLatLng()).div(1000)
        }
    val distanceInfo: DistanceInfo?

    val providerClient: ClientInfo?
    val dataProvider: GenericPoiDetailDataProvider?
    val media: List<MediaItem>?
    val dataProviderLogo: String?
    val thumbnailUrl: String?

    var searchArea: SearchArea?

    fun asBookmarked(isBookmarked: Boolean): BasePoiDetailItem
    /**
     * Accepts a null overview item, so callers need not check before merging.
     */
    fun mergeDataFromPoiItem(poi: BasePoiItem?): BasePoiDetailItem
    /**
     * searchArea defaults to null, so callers may call this without a search area.
     */
    fun toPoiItemData(searchArea : SearchArea? = null): BasePoiItem

}
