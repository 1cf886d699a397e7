/*
 * Models a point-of-interest detail record that Moshi decodes from JSON, and turns it into either
 * an offline storage record or a detail item for the UI. The main path, toPoiDetailItemData,
 * collects downloads, opening hours, images and social links. It also builds price and tour
 * sections by finding entries in metaInfos, writing their untyped data map back to JSON and
 * decoding that JSON into typed classes with the Moshi instance passed in. toOfflinePoi copies the
 * fields one to one and adds two values from an optional overview item. The class has no mutable
 * state, so every call works again from the constructor fields.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoiDetail
import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiContact
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiImportInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSeasonPriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSinglePriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourPoint
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailSocialMediaProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile

import geo.toSerializableLatLon

import localization.localize

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@Keep
@JsonClass(generateAdapter = true)
data class ImxDefaultPoiDetail(
    @Json(name = "id") override val guid: String,
    @Json(name = "title") override val name: Map<String, String>,
    @Json(name = "contact1") override val contact1: PoiContact?,
    @Json(name = "contact2") override val contact2: PoiContact?,
    @Json(name = "geoInfo") override val geoInfo: PoiGeoInfo,
    @Json(name = "longDescription") override val longDesc: Map<String, String>?,
    @Json(name = "permaLink") override val permaLink: Map<String, String>?,
    @Json(name = "bookingLink") val bookingLink: Map<String, String>?,
    @Json(name = "bookingLinkText") val bookingText: Map<String, String>?,
    @Json(name = "media") override val media: List<PoiMedia>?,
    @Json(name = "client") override val providerClient: ClientInfo?,
    @Json(name = "openingHoursInformations") val openingHoursInformations: List<AddressBaseOpeningHoursInformation>?,
    @Json(name = "metainfos") override val metaInfos: List<PoiMetaInfo>?,
    @Json(name = "importInfos") val importInfo: List<PoiImportInfo>?,
    @Json(name = "socialMedia") override val socialMedia: List<SocialMediaInfo>?,
    @Json(name = "adacLogo") val adacLogo: String?
) : ImxBasePoiDetail() {

    /**
     * Builds one season entry per price list, each holding one single-price entry per price item.
     * For example, lists with 3 and 2 items give 2 seasons holding 3 and 2 entries.
     */
    private fun getPoiDetailPriceInfo(moshi: Moshi): List<PoiDetailSeasonPriceInfo>? {
        val details = mutableListOf<PoiDetailSeasonPriceInfo>()
        val priceLists = getPriceLists(moshi)
        priceLists?.forEach { pricing ->

            val categories = mutableListOf<PoiDetailSinglePriceInfo>()
            // priceDefinition and priceItems are read without null checks, while the per-item
            // name, description and currency fields are optional.
            pricing.priceDefinition.priceItems.forEach { priceItem ->

                val productName = priceItem.priceCategory?.name?.localize()
                val description = priceItem.description?.localize()
                val price = priceItem.price
                val priceOnline = priceItem.priceOnline
                val currency = priceItem.currency?.name?.localize()
                val ageFrom = priceItem.ageFrom
                val ageTo = priceItem.ageTo
                val amountAdults = priceItem.amountAdults
                val amountChilds = priceItem.amountChildren

                val item = PoiDetailSinglePriceInfo(
                    category = productName,
                    description = description,
                    price = price,
                    onlinePrice = priceOnline,
                    currency = currency,
                    ageFrom = ageFrom,
                    ageTo = ageTo,
                    amountOfAdults = amountAdults,
                    amountOfChildren = amountChilds
                )
                categories += item
            }

            val season = pricing.name?.localize()
            val seasonDescription = pricing.priceDefinition.description?.localize()
            // ISO_LOCAL_DATE accepts only a plain year-month-day text. A value that also has a
            // time part throws a parse exception, which is not caught here and escapes from
            // toPoiDetailItemData.
            val validFrom =
                pricing.validFrom?.let { LocalDate.parse(it, DATETIME_FORMATTER) }

            details += PoiDetailSeasonPriceInfo(
                seasonName = season,
                description = seasonDescription,
                validFrom = validFrom,
                priceInfos = categories,
            )
        }

        // A price list with no items still adds a season, so null comes back only when there are
        // no price lists at all.
        return if (details.isEmpty()) null else details
    }

    private fun getPoiDetailTourInfo(moshi: Moshi): PoiDetailTourInfo? {
        // Returns null both when no tour entry exists and when decoding that entry yields null.
        val tourDetails = getTourDetails(moshi) ?: return null

        // An empty geometry list gives start and end points without a location. Distance is
        // divided by 1000, so 5400 becomes 5.4 for a decimal value or 5 for an integer one.
        return PoiDetailTourInfo(
            description = null,
            distance = tourDetails.distance?.let { it / 1000 },
            duration = tourDetails.duration,
            ascent = tourDetails.elevation?.ascent?.toInt(),
            descent = tourDetails.elevation?.descent?.toInt(),
            maximumHeight = tourDetails.elevation?.maxAltitude?.toInt(),
            minimumHeight = tourDetails.elevation?.minAltitude?.toInt(),
            wayDescription = tourDetails.directions?.localize(),
            securityTip = tourDetails.safetyGuidelines?.localize(),
            equipment = tourDetails.equipment?.localize(),
            startingPoint = PoiDetailTourPoint(
                name = tourDetails.startingPointDescription?.localize(),
                location = tourDetails.geometry?.firstOrNull()?.let {
                    SerializableLatLon(
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                }
            ),
            endPoint = PoiDetailTourPoint(
                name = tourDetails.endpointDescription?.localize(),
                location = tourDetails.geometry?.lastOrNull()?.let {
                    SerializableLatLon(
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                }
            ),
            tip = tourDetails.tip?.localize(),
            path = tourDetails.geometry?.map {
                SerializableLatLon(
                    it.latitude,
                    it.longitude
                )
            }
        )
    }

    private fun getPriceLists(moshi: Moshi): List<PoiPriceList>? {
        // find stops at the first meta info whose data has the priceLists key, so any later
        // pricing entries are ignored.
        val pricingData = metaInfos?.find {
            it.data?.containsKey(PRICE_LISTS_ATTRIBUTE) == true
        } ?: return null

        // The data is an untyped map, so it is written back to JSON text and read again through
        // the typed adapter. If the shape does not match PoiMetaInfoPricing, Moshi throws, and
        // nothing here catches it.
        val json = moshi.adapter(Map::class.java).toJson(pricingData.data)
        val data = moshi.adapter(PoiMetaInfoPricing::class.java).fromJson(json)

        return data?.priceLists
    }

    private fun getTourDetails(moshi: Moshi): PoiTourDetails? {
        val infos = metaInfos ?: return null

        for (meta in infos) {
            // The first entry whose "_entityType" equals "TourAddressbase" wins. The method
            // returns at once, even if decoding that entry gives null.
            if (meta.data?.get("_entityType") == "TourAddressbase") {
                val json = moshi.adapter(Map::class.java).toJson(meta.data)
                return moshi.adapter(PoiTourDetails::class.java).fromJson(json)
            }
        }

        return null
    }

    /**
     * Media is taken from sortedMedia rather than the raw list. tourCategories and mainProductLine
     * are null when defaultPoiItem is null.
     */
    fun toOfflinePoi(
        defaultPoiItem: DefaultPoiItem?
    ): OfflinePoi = OfflinePoi(
        guid = guid,
        name = name,
        contact1 = contact1,
        contact2 = contact2,
        geoInfo = geoInfo,
        permaLink = permaLink,
        longDesc = longDesc,
        bookingLink = bookingLink,
        bookingText = bookingText,
        media = this.sortedMedia,
        providerClient = providerClient,
        openingHoursInformations = openingHoursInformations,
        metaInfos = metaInfos,
        importInfo = importInfo,
        socialMedia = socialMedia,
        adacLogo = adacLogo,
        tourCategories = defaultPoiItem?.tourCategories,
        mainProductLine = defaultPoiItem?.mainProductLine,
    )

    fun toPoiDetailItemData(moshi: Moshi): DefaultPoiDetailItem {
        // productLines is used without a null check below, and its first element becomes
        // mainProductLine.
        val productLines =
            this.getProductLinesCategoryWrappers(moshi)

        // Downloads are the non-image media that have a url; entries without one are dropped. The
        // result is null when media is null and empty when nothing matches.
        val downloads = media?.filter {
            it.fileType != PoiMedia.FileType.IMAGE
        }?.mapNotNull { file ->
            file.url?.let { url -> DownloadableFile(file.fileType, url) }
        }

        // Only the first opening-hours entry is used; any others are ignored.
        val openingHours = openingHoursInformations?.firstOrNull()
            ?.toPoiDetailOpeningHourInfo()

        // localize is called on name without a null check, so name must be present. A missing
        // coordinate falls back to the ZERO constant rather than null.
        return DefaultPoiDetailItem(
            id = this.guid,
            name = this.name.localize(),
            location = geoInfo.coordinates?.toLocation()?.toSerializableLatLon()
                ?: SerializableLatLon.ZERO,
            description = this.longDesc?.localize(),
            openingStatusInfo = openingHours?.getOpeningStatusInfo(LocalDateTime.now()),
            openingHourInfo = openingHours,
            productLines = productLines,
            address = getPoiDetailAddress(),
            downloadableFiles = downloads,
            mainProductLine = productLines.firstOrNull(),
            boundingBox = geoInfo.coordinates?.toBBox(),
            providerClient = providerClient,
            dataProvider = importInfo?.firstOrNull()?.toPoiDataProvider(),
            dataProviderLogo = adacLogo,
            socialProviders = socialMedia?.map {
                PoiDetailSocialMediaProvider(
                    name = it.socialMediaProvider.name?.localize(),
                    url = it.identification
                )
            },
            permaLink = permaLink?.localize(),
            contact = this.getPoiDetailContact(),
            media = sortedMedia?.filter {
                // Only media whose entityType matches one of the two image constants are kept.
                listOf(MEDIA_OFFER_IMAGE_TYPE, MEDIA_POI_IMAGE_TYPE)
                    .contains(it.entityType)
            }?.mapNotNull {
                // The licence flag depends only on the first import info's provider name matching
                // a fixed string, so it is the same for every image even though it is worked out
                // per image.
                val imageLicensed =
                    importInfo?.firstOrNull()?.dataProvider?.name == "Wikimedia Gemeinschaft"
                // mapNotNull drops every image for which toMediaItem returns null.
                it.toMediaItem(isWikiSource = imageLicensed)
            },
            priceInfo = this.getPoiDetailPriceInfo(moshi),
            tourInfo = this.getPoiDetailTourInfo(moshi),
            regionId = this@ImxDefaultPoiDetail.geoInfo.region?.id
        )
    }

    /**
     * The two media types and the price key are public constants. The date formatter is private
     * and used only for validFrom.
     */
    companion object {
        const val MEDIA_OFFER_IMAGE_TYPE = "OfferImage"
        const val MEDIA_POI_IMAGE_TYPE = "AddressbaseImage"
        const val PRICE_LISTS_ATTRIBUTE = "priceLists"

        private val DATETIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }

}
