/*
 * Detail-screen model for a point of interest of type offer, holding the shared detail fields plus
 * offer-specific price, date, booking and info texts. toPoiItemData turns it into the lighter
 * overview item, passing offer price, dates, booking link and a booking provider along.
 * mergeDataFromPoiItem and mergeDataFromRouteApi return copies with distance and search data
 * filled in from an overview item or a routing result. asBookmarked also works through copy,
 * though isBookmarked, mainProductLine, linearDistanceFromApi and searchArea are var and can also
 * be changed in place.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.offerPoi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.distanceInfo.SimpleRoutingData
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.offerPoi.model.OfferDurationType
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
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferBookingProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo
import org.threeten.bp.Instant

/**
 * As a data class, equality, hashCode and copy cover only the constructor parameters. Every field
 * after location defaults to null (isBookmarked to false), so an item can be built from just id,
 * name and location.
 */
data class OfferPoiDetailItem(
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
    val offerMinPrice: Float? = null,
    val offerStartDate: Instant? = null,
    val offerEndDate: Instant? = null,
    val offerDuration: String? = null,
    val offerDurationType: OfferDurationType? = null,
    val offerProvider: String? = null,
    val offerLocation: String? = null,
    val offerRequirements: String? = null,
    val offerBookingLink: String? = null,
    val offerIncludedServices: String? = null,
    val offerFaqParticipants: String? = null,
    val offerFaqNotIncluded: String? = null,
    val offerImportantInfo: String? = null,
    val offerOtherInfo: String? = null,
    val offerParkingInfo: String? = null
) : BasePoiDetailItem {
    // Declared in the body, so it is fixed to OFFER, is never changed by copy and takes no part in
    // equals or hashCode.
    override val poiType: PoiType = PoiType.OFFER

    // Only the bookmark flag differs in the returned copy, and the receiver keeps its own value.
    override fun asBookmarked(isBookmarked: Boolean): OfferPoiDetailItem {
        return copy(isBookmarked = isBookmarked)
    }

    // A non-null searchArea argument wins over the stored one. A missing thumbnail falls back to
    // the first media item's preview, so thumbnailUrl null with media [a, b] gives a's preview
    // URL. productLines keeps only the non-null productLine of each category, and mainProductLine
    // falls back to the first category. locationText is always null, and the booking provider is
    // looked up from the client id, or from null when there is no client.
    override fun toPoiItemData(searchArea: SearchArea?): OfferPoiItem {
        return OfferPoiItem(
            id = id,
            name = name,
            location = location,
            city = this.address?.city,
            locationText = null,
            description = description,
            isBookmarked = this.isBookmarked,
            openingInfo = this.openingStatusInfo,
            distanceBaseArea = searchArea ?: this.searchArea,
            thumbnailUrl = this.thumbnailUrl ?: this.media?.firstOrNull()?.previewThumbnailUrl,
            linearDistanceFromApi = this.linearDistanceFromApi,
            distanceInfo = this.distanceInfo,
            productLines = this.productLines?.mapNotNull { it.productLine },
            mainProductLine = this.mainProductLine ?: this.productLines?.firstOrNull(),
            offerMinPrice = this.offerMinPrice,
            offerBookingLink = this.offerBookingLink,
            offerStartDate = this.offerStartDate,
            offerEndDate = this.offerEndDate,
            offerBookingProvider = OfferBookingProvider.Companion.fromClientId(this.providerClient?.id)
        )
    }

    // Each of the four fields comes from poi when poi and that value are non-null, otherwise the
    // current value stays. A null poi thus yields a copy equal to this one. The result is typed as
    // the base interface.
    override fun mergeDataFromPoiItem(poi: BasePoiItem?): BasePoiDetailItem {
        return copy(
            distanceInfo = poi?.distanceInfo ?: this.distanceInfo,
            linearDistanceFromApi = poi?.linearDistanceFromApi ?: this.linearDistanceFromApi,
            searchArea = poi?.distanceBaseArea ?: this.searchArea,
            mainProductLine = poi?.mainProductLine ?: this.mainProductLine
        )
    }

    // Only distanceInfo changes. A null routeData keeps the current value.
    fun mergeDataFromRouteApi(routeData: SimpleRoutingData?): OfferPoiDetailItem{
        // The route is wrapped with the existing distanceMeasureBase, or UserLocation if there is
        // none. For example, distanceInfo null plus a route gives RoutingDistance(UserLocation,
        // route).
        return copy(
           distanceInfo = routeData?.let { DistanceInfo.RoutingDistance(distanceInfo?.distanceMeasureBase ?: DistanceMeasureBase.UserLocation, it) } ?: distanceInfo
        )

    }

    // Calculate if offer is expired based on end date
    val isExpired: Boolean
        get() = offerEndDate?.let { it < Instant.now() } ?: false

    // A non-null permaLink is appended as the last path segment of a fixed base URL. A null
    // permaLink yields null, so there is nothing to share.
    override val shareableLink: String?
        get() = permaLink?.let { "https://maps.example/angebot/${it}" }

}
