/*
 * Turns a decoded offer point-of-interest payload into the detail item the UI shows. Moshi fills
 * ImxOfferPoiDetail from JSON, including the shared POI fields it overrides from ImxBasePoiDetail.
 * toPoiDetailItemData then builds OfferPoiDetailItem from that data. Extra offer metadata is not a
 * typed field: it sits in a loosely typed meta info map, so the code finds it by its "_entityType"
 * value, turns the map back into JSON and reads it again as MainOfferMetaData. Start and end dates
 * come from one chosen availability entry.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoiDetail
import de.renmeno.mobile.travelsuite.data.poi.model.PoiContact
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.offerPoi.OfferPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.GenericPoiDetailDataProvider
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailAddress

import geo.toSerializableLatLon

import localization.localized

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset

@Keep
@JsonClass(generateAdapter = true)
data class ImxOfferPoiDetail(
    @Json(name = "id")
    override val guid: String,
    @Json(name = "title")
    override val name: Map<String, String>,
    @Json(name = "permaLink")
    override val permaLink: Map<String, String>?,
    @Json(name = "longDescription")
    override val longDesc: Map<String, String>?,

    @Json(name = "media")
    override val media: List<PoiMedia>?,
    @Json(name = "metainfos")
    override val metaInfos: List<PoiMetaInfo>?,

    @Json(name = "geoInfo")
    override val geoInfo: PoiGeoInfo,
    @Json(name = "client")
    override val providerClient: ClientInfo?,
    @Json(name = "socialMedia")
    override val socialMedia: List<SocialMediaInfo>?,

    @Json(name = "pricing")
    val pricing: Pricing?,
    @Json(name = "availabilities")
    val availabilities: List<Availability>?,
    @Json(name = "appearances")
    val appearances: List<Availability>?,

    @Json(name = "bookingLink")
    val bookingLink: Map<String, String>?,
    @Json(name = "includedServices")
    val includedServices: Map<String, String>?,
) : ImxBasePoiDetail() {

    /**
     * Of these two fields, only fromPrice is read in this file, and it becomes offerMinPrice.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Pricing(
        @Json(name = "fromPrice")
        val fromPrice: Float?,
        @Json(name = "freeOfCharge")
        val freeOfCharge: Boolean?,
    )

    /**
     * The property fromPrice holds the "fromDate" value. entityType must be present, and
     * getDefaultAvailabilities matches on it.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Availability(
        @Json(name = "_entityType")
        val entityType: String,
        @Json(name = "fromDate")
        val fromPrice: LocalDate?,
        @Json(name = "toDate")
        val toDate: LocalDate?,
    ) {
        companion object {
            const val DEFAULT_ENTITY_TYPE = "Availability"
        }
    }

    /**
     * Moshi never reads this type straight from the offer payload. It is parsed only from a meta
     * info map whose "_entityType" equals MAIN_OFFER_METADATA_ENTITY_TYPE, so the required
     * entityType key is always present by then.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    internal data class MainOfferMetaData(
        @Json(name = "_entityType")
        val entityType: String,
        @Json(name = "durationValues")
        val duration: String?,
        @Json(name = "durationType")
        val durationType: OfferDurationType?,
        @Json(name = "provider")
        val provider: String?,
        @Json(name = "location")
        val location: String?,

        @Json(name = "faqParticipants")
        val faqParticipants: Map<String, String>?,
        @Json(name = "faqNotIncluded")
        val faqNotIncluded: Map<String, String>?,
        @Json(name = "faqCustomerRequirements")
        val faqCustomerRequirements: Map<String, String>?,
        @Json(name = "importantInfo")
        val importantInfo: Map<String, String>?,
        @Json(name = "parkingOptionsComment")
        val parkingOptionsComment: Map<String, String>?,
        @Json(name = "faqOtherInfo")
        val faqOtherInfo: Map<String, String>?,
    )

    /**
     * This payload maps no contacts, so both contacts are fixed to null.
     */
    override val contact1: PoiContact? = null
    override val contact2: PoiContact? = null

    /**
     * Picks the availability that gives the offer its start and end dates.
     */
    private fun getDefaultAvailabilities(): Availability? {
        // If availabilities has entries but none has the default entity type, the result is null
        // and appearances are not checked. For example, availabilities [type "Other"] gives null
        // even when appearances has entries.
        return if (!availabilities.isNullOrEmpty()) {
            availabilities.firstOrNull { it.entityType == Availability.DEFAULT_ENTITY_TYPE }
        } else {
            // Used only when availabilities is null or empty.
            appearances?.firstOrNull()
        }
    }

    // Re-serializes the matching meta info's raw data and parses it as offer metadata
    private fun getMainOfferMetaData(moshi: Moshi): MainOfferMetaData? {
        // Meta infos whose data is null are skipped.
        return metaInfos?.firstOrNull { (it.data?.get("_entityType") == MAIN_OFFER_METADATA_ENTITY_TYPE) }
            ?.let { metaInfo ->
                moshi.adapter(Map::class.java).toJson(metaInfo.data)
                    .let { moshi.adapter(MainOfferMetaData::class.java).fromJson(it) }
            }
    }

    fun toPoiDetailItemData(moshi: Moshi): OfferPoiDetailItem {
        // The metadata is parsed once here and reused by every field below, so the map is not
        // converted again for each field.
        val mainOfferMetaData = getMainOfferMetaData(moshi)

        // A provider client named "A" and a metadata provider "B" give "A · B". If both are null,
        // the joined text is empty, takeIf turns it into null, and no dataProvider is set.
        val providerEntries = listOfNotNull(providerClient?.name, mainOfferMetaData?.provider)
        val providerEntry = providerEntries.joinToString(" · ").takeIf { it.isNotEmpty() }

        // Missing coordinates fall back to SerializableLatLon.ZERO. Media items are sorted by
        // sortingValue, and those that toMediaItem cannot convert are dropped. Each date in the
        // default availability becomes the instant of midnight UTC on that day, whatever the
        // device time zone. getDefaultAvailabilities runs twice, but both calls read the same
        // immutable fields, so start and end always come from the same entry.
        return OfferPoiDetailItem(
            id = guid,
            name = name.localized(),
            location = (geoInfo.coordinates?.toLocation()?.toSerializableLatLon()
                ?: SerializableLatLon.ZERO),
            description = longDesc?.localized(),
            productLines = getProductLinesCategoryWrappers(moshi),
            address = PoiDetailAddress(
                street = geoInfo.street,
                streetNumber = geoInfo.streetNo,
                zipCode = geoInfo.zipCode,
                city = geoInfo.city,
                country = geoInfo.country,
            ),
            media = media?.sortedBy { it.sortingValue }?.mapNotNull { it.toMediaItem(false) },
            providerClient = providerClient,
            offerStartDate = getDefaultAvailabilities()?.fromPrice
                ?.let { LocalDateTime.of(it, LocalTime.MIDNIGHT).toInstant(ZoneOffset.UTC) },
            dataProvider = providerEntry?.let {
                // Only the name is known here, so url and logo stay null.
                GenericPoiDetailDataProvider(
                    name = it, url = null, logo = null
                )
            },
            offerMinPrice = pricing?.fromPrice,
            permaLink = permaLink?.localized(),
            offerEndDate = getDefaultAvailabilities()?.toDate
                ?.let { LocalDateTime.of(it, LocalTime.MIDNIGHT).toInstant(ZoneOffset.UTC) },
            offerDuration = mainOfferMetaData?.duration,
            offerDurationType = mainOfferMetaData?.durationType,
            offerProvider = mainOfferMetaData?.provider,
            offerLocation = mainOfferMetaData?.location,
            offerRequirements = mainOfferMetaData?.faqCustomerRequirements?.localized(),
            offerFaqNotIncluded = mainOfferMetaData?.faqNotIncluded?.localized(),
            offerImportantInfo = mainOfferMetaData?.importantInfo?.localized(),
            offerBookingLink = bookingLink?.localized(),
            offerIncludedServices = includedServices?.localized(),
            offerFaqParticipants = mainOfferMetaData?.faqParticipants?.localized(),
            offerOtherInfo = mainOfferMetaData?.faqOtherInfo?.localized(),
            offerParkingInfo = mainOfferMetaData?.parkingOptionsComment?.localized(),
        )
    }

    companion object {
        /**
         * Compared with the "_entityType" entry of each meta info's data map to find the main
         * offer metadata.
         */
        const val MAIN_OFFER_METADATA_ENTITY_TYPE = "RegiondoOffer"
    }
}
