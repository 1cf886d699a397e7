/*
 * Holds the detail record for a camping point of interest, read from JSON by a Moshi-generated
 * adapter, whose keys are mapped onto the properties of ImxBasePoiDetail. The record is turned
 * into a CampingPoiDetailItem for display or an OfflinePoi. Both conversions use the base class's
 * sortedMedia, and the detail conversion also uses the base class's product-line, address and
 * contact helpers.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import android.net.Uri

import androidx.annotation.Keep

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoiDetail
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiContact
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiImportInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo

import geo.toSerializableLatLon

import localization.localized

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
@Keep
data class ImxCampingPoiDetail(
    @Json(name = "id")
    override val guid: String,

    @Json(name = "title")
    override val name: Map<String, String>,

    @Json(name = "contact1")
    override val contact1: PoiContact?,

    @Json(name = "contact2")
    override val contact2: PoiContact?,

    @Json(name = "geoInfo")
    override val geoInfo: PoiGeoInfo,

    @Json(name = "permaLink")
    override val permaLink: Map<String, String>?,

    @Json(name = "longDescription")
    override val longDesc: Map<String, String>?,

    @Json(name = "media")
    override val media: List<PoiMedia>?,

    @Json(name = "client")
    override val providerClient: ClientInfo?,

    @Json(name = "socialMedia")
    override val socialMedia: List<SocialMediaInfo>?,

    @Json(name = "metainfos")
    override val metaInfos: List<PoiMetaInfo>?,

    @Json(name = "importInfos")
    val importInfo: List<PoiImportInfo>?,

    @Json(name = "adacLogo")
    val adacLogo: String?,
) : ImxBasePoiDetail() {

    // Homepage of the primary contact with referral tracking parameters appended
    val websiteWithReferral: String?
        get() = contact1?.address?.homepage?.let {
            // The homepage map is localized to one string, then utm_source=travel-guide and
            // utm_medium=referral are appended as query parameters; the result is null if
            // contact1, its address or the homepage is null.
            Uri.parse(it.localized())
                .buildUpon()
                .appendQueryParameter(
                    "utm_source",
                    "travel-guide"
                )
                .appendQueryParameter("utm_medium", "referral")
                .build()
                .toString()
        }

    fun toPoiDetailItem(
        moshi: Moshi,
    ): CampingPoiDetailItem {
        // The moshi instance is needed only by getProductLinesCategoryWrappers.
        val productLines = getProductLinesCategoryWrappers(moshi)
        // The referral website goes into the contact only when some product line is Campsite;
        // otherwise null is passed instead.
        val hasCampsite = productLines.any { it.productLine == ProductLine.Campsite }

        // Only media whose entityType is OfferImage or AddressbaseImage are kept, and mapNotNull
        // drops any entry that toMediaItem returns null for. The flag passed to toMediaItem is
        // true only when the first import info's data provider is named exactly "Wikimedia
        // Gemeinschaft".
        val media = sortedMedia
            ?.filter {
                listOf(
                    "OfferImage",
                    "AddressbaseImage"
                )
                    .contains(it.entityType)
            }
            ?.mapNotNull { it.toMediaItem(importInfo?.firstOrNull()?.dataProvider?.name == "Wikimedia Gemeinschaft") }

        // Missing coordinates give SerializableLatLon.ZERO as the location and a null bounding
        // box. mainProductLine is the first wrapper, or null when the list is empty. dataProvider
        // comes from the first import info only.
        return CampingPoiDetailItem(
            id = guid,
            name = name.localized(),
            location = geoInfo.coordinates?.toLocation()?.toSerializableLatLon() ?: SerializableLatLon.ZERO,
            description = longDesc?.localized(),
            productLines = productLines,
            address = getPoiDetailAddress(),
            contact = getPoiDetailContact(if (hasCampsite) websiteWithReferral else null),
            media = media,
            mainProductLine = productLines.firstOrNull(),
            boundingBox = geoInfo.coordinates?.toBBox(),
            providerClient = providerClient,
            dataProvider = importInfo?.firstOrNull()?.toPoiDataProvider(),
            dataProviderLogo = adacLogo,
            permaLink = permaLink?.localized()
        )
    }

    /**
     * Booking link and text, opening hours and tour categories stay null. mainProductLine is null when
     * poiItem is null.
     */
    fun toOfflinePoi(poiItem: CampingPoiItem?): OfflinePoi = OfflinePoi(
        guid = guid,
        name = name,
        contact1 = contact1,
        contact2 = contact2,
        geoInfo = geoInfo,
        permaLink = permaLink,
        longDesc = longDesc,
        bookingLink = null,
        bookingText = null,
        media = sortedMedia,
        providerClient = providerClient,
        openingHoursInformations = null,
        metaInfos = metaInfos,
        importInfo = importInfo,
        socialMedia = socialMedia,
        adacLogo = adacLogo,
        tourCategories = null,
        mainProductLine = poiItem?.mainProductLine,
    )
}
