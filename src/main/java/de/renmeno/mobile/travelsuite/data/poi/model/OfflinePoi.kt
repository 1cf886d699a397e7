/*
 * Holds a point of interest in a storable form for offline use and converts it in both directions.
 * Only mainProductLine decides whether the POI counts as camping. That one check picks the camping
 * or default variant in both toPoiDetail and toPoiItemData, so the two outputs always agree on
 * their kind. The reverse path, fromPoiDetail, builds an OfflinePoi only when the list item and
 * the detail are of matching kinds, and leaves the copying to that detail's toOfflinePoi.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiItem
import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoiDetail
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.AddressBaseOpeningHoursInformation
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoiDetail
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem

import geo.toSerializableLatLon

import localization.localized

@Keep
data class OfflinePoi(
    val guid: String,
    val name: Map<String, String>,

    // Contact Infos
    val contact1: PoiContact?,
    val contact2: PoiContact?,

    val geoInfo: PoiGeoInfo,
    val permaLink: Map<String, String>?,
    val longDesc: Map<String, String>?,

    val bookingLink: Map<String, String>?,
    val bookingText: Map<String, String>?,

    val media: List<PoiMedia>?,
    val providerClient: ClientInfo?,

    val openingHoursInformations: List<AddressBaseOpeningHoursInformation>?,
    val metaInfos: List<PoiMetaInfo>?,
    val importInfo: List<PoiImportInfo>?,
    val socialMedia: List<SocialMediaInfo>?,
    val adacLogo: String?,
    var tourCategories: List<TourCategory>?,
    var mainProductLine: ProductLineCategory?
){

    /**
     * Drops metaInfos entries without a productLine id, and also ids for which fromProductLineId
     * yields null. A null metaInfos gives an empty list rather than null.
     */
    private fun getCategoryProductLines(): List<ProductLine> {
        return metaInfos?.mapNotNull { it.productLine?.id }
            ?.mapNotNull { ProductLine.fromProductLineId(it) }
            ?: emptyList()
    }

    /**
     * A null mainProductLine, or any product line other than Campsite or CampingPitch, counts as
     * non-camping, so such POIs fall back to the default variant.
     */
    fun isCampingPoi(): Boolean {
        return mainProductLine?.productLine == ProductLine.Campsite || mainProductLine?.productLine == ProductLine.CampingPitch
    }

    fun toPoiDetail(): ImxBasePoiDetail =
        if (isCampingPoi()) {
            // The camping detail receives no bookingLink, bookingText or openingHoursInformations,
            // so those values are not carried on this branch.
            ImxCampingPoiDetail(
                guid = guid,
                name = name,
                contact1 = contact1,
                contact2 = contact2,
                geoInfo = geoInfo,
                permaLink = permaLink,
                longDesc = longDesc,
                media = media,
                providerClient = providerClient,
                socialMedia = socialMedia,
                metaInfos = metaInfos,
                importInfo = importInfo,
                adacLogo = adacLogo
            )
        } else {
            ImxDefaultPoiDetail(
                guid = guid,
                name = name,
                contact1 = contact1,
                contact2 = contact2,
                geoInfo = geoInfo,
                longDesc = longDesc,
                permaLink = permaLink,
                bookingLink = bookingLink,
                bookingText = bookingText,
                media = media,
                providerClient = providerClient,
                openingHoursInformations = openingHoursInformations,
                metaInfos = metaInfos,
                importInfo = importInfo,
                socialMedia = socialMedia,
                adacLogo = adacLogo
            )
        }

    /**
     * Location falls back to SerializableLatLon.ZERO when geoInfo has no coordinates. The
     * thumbnail is the URL of the first media entry, or null when media is null or empty.
     */
    fun toPoiItemData(): BasePoiItem =
        if (isCampingPoi()) {
            // Unlike the default item, a camping item carries no permaLink or tourCategories.
            CampingPoiItem(
                id = guid,
                name = name.localized(),
                location = geoInfo.coordinates?.toLocation()?.toSerializableLatLon() ?: SerializableLatLon.ZERO,
                city = contact1?.address?.city,
                description = longDesc?.localized(),
                thumbnailUrl = media?.firstOrNull()?.url,
                productLines = getCategoryProductLines(),
                mainProductLine = mainProductLine,
            )
        } else {
            // default poi
            DefaultPoiItem(
                id = guid,
                name = name.localized(),
                location = geoInfo.coordinates?.toLocation()?.toSerializableLatLon() ?: SerializableLatLon.ZERO,
                city = contact1?.address?.city,
                permaLink = permaLink?.localized(),
                description = longDesc?.localized(),
                thumbnailUrl = media?.firstOrNull()?.url,
                productLines = getCategoryProductLines(),
                mainProductLine = mainProductLine,
                tourCategories = tourCategories
            )
        }

    companion object {
        /**
         * Returns null when poiItemData is null or its kind differs from the detail's, for example
         * a CampingPoiItem paired with an ImxDefaultPoiDetail.
         */
        fun fromPoiDetail(poiItemData: BasePoiItem?, poiDetail: ImxBasePoiDetail): OfflinePoi? {
            return if (poiItemData is DefaultPoiItem && poiDetail is ImxDefaultPoiDetail) {
                poiDetail.toOfflinePoi(poiItemData)
            } else if (poiItemData is CampingPoiItem && poiDetail is ImxCampingPoiDetail) {
                poiDetail.toOfflinePoi(poiItemData)
            } else {
                null
            }
        }

    }


}
