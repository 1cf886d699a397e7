/*
 * Holds a storable copy of a POI's detail data together with the tour categories and main product
 * line taken from its list item, and turns it back into either form. newInstance copies every
 * PoiDetail field and, when an item is given, its two extra fields. toPoiDetail returns the detail
 * fields without the two extras, while toPoiItemData rebuilds the list item from the detail data
 * plus the stored extras. tourCategories and mainProductLine are var, so they can be changed after
 * construction.
 */
package de.renmeno.mobile.travelsuite.data.poi.local

import de.renmeno.mobile.travelsuite.data.poi.models.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.travelsuite.data.poi.models.CategoryProductline
import de.renmeno.mobile.travelsuite.data.poi.models.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.models.PoiContact
import de.renmeno.mobile.travelsuite.data.poi.models.PoiDetail
import de.renmeno.mobile.travelsuite.data.poi.models.PoiGeoInfo
import de.renmeno.mobile.travelsuite.data.poi.models.PoiImportInfo
import de.renmeno.mobile.travelsuite.data.poi.models.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.models.PoiMetaInfo
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.poi.models.SocialMediaInfo
import de.renmeno.mobile.travelsuite.data.poi.models.TourCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import localization.localized

data class OfflinePoi(
    val guid: String,
    val name: Map<String, String>,
    val contact1: PoiContact?,
    val contact2: PoiContact?,
    val geoInfo: PoiGeoInfo,
    val longDesc: Map<String, String>?,
    val bookingLink: Map<String, String>?,
    val bookingText: Map<String, String>?,
    val media: List<PoiMedia>?,
    val providerClient: ClientInfo?,
    val openingHoursInformations: List<AddressbaseOpeningHoursInformation>?,
    val metaInfos: List<PoiMetaInfo>?,
    val importInfo: List<PoiImportInfo>?,
    val socialMedia: List<SocialMediaInfo>?,
    val adacLogo: String?,
    var tourCategories: List<TourCategory>?,
    var mainProductLine: CategoryProductline?,
) {
    /**
     * PoiDetail has no slot for tourCategories or mainProductLine, so those two values are lost in
     * this conversion.
     */
    fun toPoiDetail(): PoiDetail = PoiDetail(
        guid = guid,
        name = name,
        contact1 = contact1,
        contact2 = contact2,
        geoInfo = geoInfo,
        longDesc = longDesc,
        bookingLink = bookingLink,
        bookingText = bookingText,
        media = media,
        providerClient = providerClient,
        openingHoursInformations = openingHoursInformations,
        metaInfos = metaInfos,
        importInfo = importInfo,
        socialMedia = socialMedia,
        adacLogo = adacLogo,
    )

    /**
     * Coordinates are read from the latitude and longitude keys of geoInfo.coordinates. A missing
     * map or key yields 0.0, so a POI without coordinates lands at (0.0, 0.0). The thumbnail is
     * the first media entry's url, or null when media is null or empty.
     */
    fun toPoiItemData(): PoiItemData = PoiItemData(
        id = guid,
        name = name.localized(),
        location = SerializableLatLon(
            geoInfo.coordinates?.get("latitude")?.toDouble() ?: 0.0,
            geoInfo.coordinates?.get("longitude")?.toDouble() ?: 0.0,
        ),
        city = contact1?.address?.city,
        description = longDesc?.localized(),
        thumbnailUrl = media?.firstOrNull()?.url,
        productlines = categoryProductLines,
        tourCategories = tourCategories,
        mainProductLine = mainProductLine,
    )

    /**
     * Recomputed on every access rather than stored.
     */
    val categoryProductLines: List<Productline>
        get() {
            // metaInfos is a val, so after this null check the compiler smart-casts it to non-null
            // for the mapping below.
            if (metaInfos == null) return emptyList()
            // Entries with no productline or a null id are skipped, and ids for which
            // fromProductlineId returns null are dropped too. For example, three metaInfos, one
            // lacking a productline and one with an unmapped id, give a one-element list.
            return metaInfos.mapNotNull { it.productline?.id }.mapNotNull {
                Productline.fromProductlineId(
                    it
                )
            }
        }

    companion object {
        /**
         * itemData may be null, in which case tourCategories and mainProductLine start as null.
         * All other fields are copied from poiDetail as they are.
         */
        fun newInstance(itemData: PoiItemData?, poiDetail: PoiDetail): OfflinePoi {
            return OfflinePoi(
                guid = poiDetail.guid,
                name = poiDetail.name,
                contact1 = poiDetail.contact1,
                contact2 = poiDetail.contact2,
                geoInfo = poiDetail.geoInfo,
                longDesc = poiDetail.longDesc,
                bookingLink = poiDetail.bookingLink,
                bookingText = poiDetail.bookingText,
                media = poiDetail.media,
                providerClient = poiDetail.providerClient,
                openingHoursInformations = poiDetail.openingHoursInformations,
                metaInfos = poiDetail.metaInfos,
                importInfo = poiDetail.importInfo,
                socialMedia = poiDetail.socialMedia,
                adacLogo = poiDetail.adacLogo,
                tourCategories = itemData?.tourCategories,
                mainProductLine = itemData?.mainProductLine,
            )
        }
    }
}
