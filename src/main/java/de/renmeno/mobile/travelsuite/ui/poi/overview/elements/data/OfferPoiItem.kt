/*
 * Represents an offer point of interest with booking details. The `as…` and update methods return
 * modified copies through the data class `copy`, leaving the receiver unchanged. The booking link,
 * expiry and disabled state are computed again on every read. `toBookmarkPoi` turns the item into
 * the record used for bookmarks.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.net.Uri

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory

import org.threeten.bp.Instant

data class OfferPoiItem(
    override val id: String,
    override val name: String,
    override val location: SerializableLatLon,
    override val city: String? = null,
    override val locationText: String? = null,
    override val description: String? = null,
    override val street: String? = null,
    override var isBookmarked: Boolean = false,
    // opening status information
    override val openingInfo: OpeningStatusInfo? = null,
    // distance information
    override val distanceBaseArea: SearchArea? = null, // base search area for distance calculation
    override val thumbnailUrl: String? = null,
    override var linearDistanceFromApi: Double? = null,
    override val distanceInfo: DistanceInfo? = null,
    override var productLines: List<ProductLine>? = null,
    override var mainProductLine: ProductLineCategory? = null,
    var offerMinPrice: Float? = null,
    val offerBookingLink: String? = null,
    val offerStartDate: Instant? = null,
    val offerEndDate: Instant? = null,
    val offerBookingProvider: OfferBookingProvider? = null,
    override val deliveryChannelIds: String? = null,
) : BasePoiItem() {
    override val poiType: PoiType = PoiType.OFFER

    /**
     * Only the bookmark flag differs in the returned copy; every other property is carried over as
     * it is.
     */
    override fun asBookmarked(isBookmarked: Boolean): OfferPoiItem {
        return copy(isBookmarked = isBookmarked)
    }

    override fun asUpdatedSearchArea(searchArea: SearchArea?): OfferPoiItem {
        return copy(distanceBaseArea = searchArea)
    }

    override fun asWithoutOpeningInfo(): OfferPoiItem {
        return copy(openingInfo = null)
    }

    override fun updateDistanceInfo(distanceInfo: DistanceInfo?): OfferPoiItem {
        return copy(distanceInfo = distanceInfo)
    }

    /**
     * Returns null when there is no raw link, or when parsing or building throws, because the
     * catch turns any Throwable into null.
     */
    val bookingLink: String? get() {
        return offerBookingLink?.let { bookingLinkToValidate ->
            try {
                val uri = Uri
                    .parse(bookingLinkToValidate)
                    .buildUpon()
                val url = when(offerBookingProvider){
                    OfferBookingProvider.TuiMusement -> uri.appendQueryParameter("cid", "trips").build().toString()
                    else -> uri.build().toString()
                }
                url
            } catch (_: Throwable) {
                null
            }
        }
    }

    /**
     * Since poiType is fixed to OFFER here, this result follows isExpired.
     */
    override val isDisabled: Boolean get() = poiType == PoiType.OFFER && isExpired

    /**
     * An offer with no end date never counts as expired. Otherwise the end date is compared with
     * the current time on each read, so the result can change over time for the same item.
     */
    val isExpired: Boolean get() = offerEndDate != null && offerEndDate < Instant.now()

    override fun toBookmarkPoi(): BookmarkPoi {
        // offer period, only when both start and end are known
        val offerDates = if (offerStartDate != null && offerEndDate != null) {
            listOf(offerStartDate, offerEndDate)
        } else {
            null
        }
        // Arguments are positional, so their order must match the BookmarkPoi constructor. The
        // categories are passed as the names of the main product line's categories.
        return BookmarkPoi(
            id,
            name,
            resolveMainProductLine()?.productLineId,
            mainProductLine?.categories?.map { it.name },
            location,
            couchbasePoiType,
            thumbnailUrl,
            null,
            offerMinPrice,
            offerDates
        )
    }
}
