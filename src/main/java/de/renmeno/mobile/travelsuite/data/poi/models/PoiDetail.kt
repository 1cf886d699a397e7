/*
 * Converts a Moshi-parsed point-of-interest record into the two UI models: a full detail view and
 * a light list item. The untyped `metaInfos` data maps are written back to JSON and read again
 * with the caller's Moshi into typed classes (categories, price lists, tour details), so that
 * Moshi must have adapters for those classes. Opening hours come from the first
 * `openingHoursInformations` entry only. The open and closed periods are grouped by day and then
 * wrapped into seasons. The detail conversion also computes an opening status from the device
 * clock, so its result depends on when it is called.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailAddress
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailContact
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailDataProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailOpeningHourDayInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailOpeningHourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailOpeningHourSeasonInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailSeasonPriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailSinglePriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailSocialMediaProvider
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourPoint
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import localization.localized
import de.renmeno.mobile.travelsuite.util.time.LocalDateRange
import de.renmeno.mobile.travelsuite.util.time.LocalTimeRange
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
@Keep
data class PoiDetail(
    @Json(name = "id") val guid: String,
    @Json(name = "title") val name: Map<String, String>,
    @Json(name = "contact1") val contact1: PoiContact?,
    @Json(name = "contact2") val contact2: PoiContact?,
    @Json(name = "geoInfo") val geoInfo: PoiGeoInfo,
    @Json(name = "longDescription") val longDesc: Map<String, String>?,
    @Json(name = "bookingLink") val bookingLink: Map<String, String>?,
    @Json(name = "bookingLinkText") val bookingText: Map<String, String>?,
    @Json(name = "media") val media: List<PoiMedia>?,
    @Json(name = "client") val providerClient: ClientInfo?,
    @Json(name = "openingHoursInformations") val openingHoursInformations: List<AddressbaseOpeningHoursInformation>?,
    @Json(name = "metainfos") val metaInfos: List<PoiMetaInfo>?,
    @Json(name = "importInfos") val importInfo: List<PoiImportInfo>?,
    @Json(name = "socialMedia") val socialMedia: List<SocialMediaInfo>?,
    @Json(name = "adacLogo") val adacLogo: String?,
) {

    companion object {
        /**
         * Used only for price list `validFrom`: the ISO date-time form needs a time part, which is
         * then dropped when parsing to `LocalDate`, so a plain date string throws a parse
         * exception.
         */
        private val DATETIME_FORMATTER = DateTimeFormatter.ISO_DATE_TIME

        /**
         * A meta info whose data map contains this key is treated as the pricing entry; see
         * `getPriceLists`.
         */
        const val PRICE_LISTS_ATTRIBUTE = "priceLists"
    }

    /**
     * returns the *JsonPoiCategory*s associated with the *productLineId* from the POI metadata.
     */
    private fun getCategoriesOfProductLine(productLineId: Int, moshi: Moshi): List<JsonPoiCategory> {
        // Only the first meta info whose product line id matches is read; later entries with the
        // same id are ignored.
        val poiMetaInfoCategories = metaInfos
            ?.find { it.productline?.id == productLineId }
            ?.data
            ?.let { data ->
                val mapAdapter = moshi.adapter(Map::class.java)
                // The untyped map is serialized back to a JSON string so the typed adapter below
                // can parse it; this is a round trip from map to typed object through Moshi.
                val mapJsonData = mapAdapter.toJson(data)
                val poiCategoriesAdapter = moshi.adapter(JsonPoiMetaInfoCategories::class.java)
                // `fromJson` yields null for a JSON null and throws on data that does not fit the
                // class; a null here becomes the empty list below.
                poiCategoriesAdapter.fromJson(mapJsonData)
            }

        // No matching meta info, no data, or a null parse result all give an empty list, never
        // null.
        return poiMetaInfoCategories?.categories ?: emptyList()
    }

    /**
     * Keeps `metaInfos` order; ids that `Productline.fromProductlineId` maps to null are dropped,
     * and an id present in several meta infos appears several times.
     */
    private fun getCategoryProductLines(): List<Productline> {
        return metaInfos?.mapNotNull { it.productline?.id }?.mapNotNull { productLineId ->
            Productline.fromProductlineId(productLineId)
        } ?: emptyList()
    }

    /**
     * Returns null only when there is no first opening hours entry; otherwise it always returns an
     * object, even if both season lists end up empty.
     */
    private fun getPoiDetailOpeningHours(): PoiDetailOpeningHourInfo? {
        val openingHoursForCurrentPoi =
            this.openingHoursInformations?.firstOrNull()?.openingHoursInformation ?: return null

        // Open and closed definitions are collected in separate lists but converted the same way,
        // differing only in the `open` flag.
        val openingHoursSeasonInfo = mutableListOf<PoiDetailOpeningHourSeasonInfo>()
        val closingHoursSeasonInfoList = mutableListOf<PoiDetailOpeningHourSeasonInfo>()
        // first, get all defined opening hours for this POI (this might include more than one season)
        openingHoursForCurrentPoi.openingHourDefinitions?.forEach { seasonOpeningHours ->
            val poiDetailDayOpeningHoursList = mutableListOf<PoiDetailOpeningHourDayInfo>()
            // Intervals missing either time are filtered out first, and the `!!` below depend on
            // that filter.
            seasonOpeningHours.timeIntervals?.let { addressbaseTimeIntervals ->

                val timeIntervalDefinition = addressbaseTimeIntervals
                    .filter { it.timeFrom != null && it.timeTo != null}

                // Groups intervals per day in input order: for example Mon 09:00–12:00, Mon
                // 14:00–18:00 and Tue 10:00–16:00 give two day entries, Monday holding both
                // ranges.
                timeIntervalDefinition.forEach { defOpeningDay ->
                    val isAlreadyIntervalOnDay = poiDetailDayOpeningHoursList
                        .find { it.day == defOpeningDay.day.day }

                    // An existing day entry is updated in place by assigning a copied list with
                    // the new range appended, so the entry keeps its position in the list.
                    if (isAlreadyIntervalOnDay != null) {
                        val newValues = isAlreadyIntervalOnDay.hours.toMutableList()
                        newValues.add(LocalTimeRange(defOpeningDay.timeFrom!!, defOpeningDay.timeTo!!))
                        isAlreadyIntervalOnDay.hours = newValues
                    } else {
                        poiDetailDayOpeningHoursList.add(PoiDetailOpeningHourDayInfo(
                            day = defOpeningDay.day.day,
                            hours = listOf(LocalTimeRange(defOpeningDay.timeFrom!!, defOpeningDay.timeTo!!))
                        ))
                    }
                }
            }

            // A season lacking either date is dropped entirely, including any day hours just
            // collected for it.
            if (seasonOpeningHours.dateFrom == null || seasonOpeningHours.dateTo == null) {
                return@forEach
            }

            // `yearly` counts as repeating only when it is exactly true; null means a single
            // period.
            openingHoursSeasonInfo.add(PoiDetailOpeningHourSeasonInfo(
                description = seasonOpeningHours.description?.localized(),
                additionalInformation = seasonOpeningHours.additionalInformation?.localized(),
                open = true,
                period = LocalDateRange(
                    startDate = seasonOpeningHours.dateFrom,
                    endDate = seasonOpeningHours.dateTo,
                    repeatsYearly = seasonOpeningHours.yearly == true
                ),
                days = poiDetailDayOpeningHoursList)
            )
        }

        // now get all closing hours
        openingHoursForCurrentPoi.closedHourDefinitions?.forEach { closeHoursInfo ->
            val poiDetailDayClosingHoursList = mutableListOf<PoiDetailOpeningHourDayInfo>()

            // Same grouping as for opening definitions, applied to closed periods.
            closeHoursInfo.timeIntervals?.let { addressbaseTimeIntervals ->

                val timeIntervalDefinition = addressbaseTimeIntervals
                    .filter { it.timeFrom != null && it.timeTo != null}

                timeIntervalDefinition.forEach { defOpeningDay ->
                    val isAlreadyIntervalOnDay = poiDetailDayClosingHoursList
                        .find { it.day == defOpeningDay.day.day }

                    if (isAlreadyIntervalOnDay != null) {
                        val newValues = isAlreadyIntervalOnDay.hours.toMutableList()
                        newValues.add(LocalTimeRange(defOpeningDay.timeFrom!!, defOpeningDay.timeTo!!))
                        isAlreadyIntervalOnDay.hours = newValues
                    } else {
                        poiDetailDayClosingHoursList.add(PoiDetailOpeningHourDayInfo(
                            day = defOpeningDay.day.day,
                            hours = listOf(LocalTimeRange(defOpeningDay.timeFrom!!, defOpeningDay.timeTo!!))
                        ))
                    }
                }
            }

            // Closed periods without both dates are skipped, like open seasons.
            if (closeHoursInfo.dateFrom == null || closeHoursInfo.dateTo == null) {
                return@forEach
            }

            closingHoursSeasonInfoList.add(PoiDetailOpeningHourSeasonInfo(
                description = closeHoursInfo.description?.localized(),
                additionalInformation = closeHoursInfo.additionalInformation?.localized(),
                open = false,
                period = LocalDateRange(
                    startDate = closeHoursInfo.dateFrom,
                    endDate = closeHoursInfo.dateTo,
                    repeatsYearly = closeHoursInfo.yearly == true
                ),
                days = poiDetailDayClosingHoursList)
            )
        }

        // `temporaryClosed` is copied as is, independent of the closed seasons.
        return PoiDetailOpeningHourInfo(
            temporaryClosed = openingHoursForCurrentPoi.temporarilyClosed,
            openDescription = openingHoursForCurrentPoi.openingHourDescription?.localized(),
            closedDescription = openingHoursForCurrentPoi.closedHourDescription?.localized(),
            openSeasons = openingHoursSeasonInfo,
            closedSeasons = closingHoursSeasonInfoList,
        )
    }

    /**
     * Builds one season entry per price list and one price row per price item, with localized
     * texts and numbers copied unchanged.
     */
    private fun getPoiDetailPriceInfo(moshi: Moshi): List<PoiDetailSeasonPriceInfo>? {
        val seasonalPriceLists = mutableListOf<PoiDetailSeasonPriceInfo>()
        getPriceLists(moshi)?.let {
            for (priceList in it) {
                val singlePriceList = mutableListOf<PoiDetailSinglePriceInfo>()
                // Every item becomes a row; items with null category, currency or description are
                // kept with those fields null.
                priceList.priceDefinition.priceItems.forEach { priceCategory ->
                    singlePriceList.add(PoiDetailSinglePriceInfo(
                        category = priceCategory.priceCategory?.name?.localized(),
                        description = priceCategory.description?.localized(),
                        price = priceCategory.price,
                        onlinePrice = priceCategory.priceOnline,
                        currency = priceCategory.currency?.name?.localized(),
                        ageFrom = priceCategory.ageFrom,
                        ageTo = priceCategory.ageTo,
                        amountOfAdults = priceCategory.amountAdults,
                        amountOfChildren = priceCategory.amountChildren,
                    ))
                }
                // A `validFrom` that is not an ISO date-time makes the whole call throw.
                seasonalPriceLists.add(PoiDetailSeasonPriceInfo(
                    seasonName = priceList.name?.localized(),
                    description = priceList.priceDefinition.description?.localized(),
                    validFrom = priceList.validFrom?.let { date -> LocalDate.parse(date, DATETIME_FORMATTER) },
                    priceInfos = singlePriceList,
                ))
            }
        }
        // No pricing meta info and pricing with no lists both give null, so callers only check for
        // null.
        return seasonalPriceLists.ifEmpty { null }
    }

    /**
     * Returns null when no tour meta info exists. The start location is the first geometry
     * coordinate and the end location is the last; a single coordinate makes them equal. The full
     * geometry becomes `path`, and distance is divided by 1000.
     */
    fun getPoiDetailTourInfo(moshi: Moshi): PoiDetailTourInfo? {
        val tourdetailNullable = getTourDetails(moshi)
        tourdetailNullable?.let { tourdetail ->
            return PoiDetailTourInfo(
                null,
                wayDescription = tourdetail.directions?.localized(),
                startingPoint = PoiDetailTourPoint(
                    name = tourdetail.startingPointDescription?.localized(),
                    location = tourdetail.geometry?.firstOrNull()?.let { coord ->
                        SerializableLatLon(coord.latitude, coord.longitude)
                    }
                ),
                endPoint = PoiDetailTourPoint(
                    name = tourdetail.endpointDescription?.localized(),
                    location = tourdetail.geometry?.lastOrNull()?.let { coord ->
                        SerializableLatLon(coord.latitude, coord.longitude)
                    }
                ),
                duration = tourdetail.duration,
                distance = tourdetail.distance?.div(1000),
                ascent = tourdetail.elevation?.ascent?.toInt(),
                descent =  tourdetail.elevation?.descent?.toInt(),
                maximumHeight =  tourdetail.elevation?.maxAltitude?.toInt(),
                minimumHeight =  tourdetail.elevation?.minAltitude?.toInt(),
                securityTip =  tourdetail.safetyGuidelines?.localized(),
                equipment =  tourdetail.equipment?.localized(),
                path =  tourdetail.geometry?.map { coord ->
                    SerializableLatLon(coord.latitude, coord.longitude)
                }
            )
        }
        // Reached only when `getTourDetails` returned null.
        return null
    }

    /**
     * Takes the first meta info carrying the price lists key and reparses its whole data map;
     * returns null when none exists or parsing yields null.
     */
    private fun getPriceLists(moshi: Moshi): List<PoiPriceList>? {
        return metaInfos?.find { metaInfo ->
            metaInfo.data?.containsKey(PRICE_LISTS_ATTRIBUTE) == true
        }?.data?.let { jsonData ->

            val mapAdapter = moshi.adapter(Map::class.java)
            val mapJsonData = mapAdapter.toJson(jsonData)
            val poiPriceListAdapter = moshi.adapter(PoiMetaInfoPricing::class.java)
            poiPriceListAdapter.fromJson(mapJsonData)?.priceLists
        }
    }

    /**
     * The tour entry is found by its `_entityType` value; a match needs a non-null data map, so
     * the map serialized below is never null.
     */
    private fun getTourDetails(moshi: Moshi): PoiTourDetails? {
        return metaInfos?.find { metaInfo ->
            metaInfo.data?.get("_entityType") == "TourAddressbase"
        }?.let { tour ->
            val mapAdapter = moshi.adapter(Map::class.java)
            val mapJsonData = mapAdapter.toJson(tour.data)
            val tourDetailAdapter = moshi.adapter(PoiTourDetails::class.java)
            // The whole data map, including the `_entityType` key, is passed to the tour adapter.
            tourDetailAdapter.fromJson(mapJsonData)
        }
    }

    /**
     * The lambdas defer each helper until its property is built. `getPoiDetailOpeningHours` runs
     * twice: once for the status, computed at `LocalDateTime.now()`, and once for the full
     * schedule.
     */
    fun toPoiDetailItemData(moshi: Moshi): PoiDetailItemData {
        val poiCategoryAdapter = {productlineId: Int -> getCategoriesOfProductLine(productlineId, moshi) }
        val openingHoursAdapter = { getPoiDetailOpeningHours() }
        val tourDetailAdapter = { getPoiDetailTourInfo(moshi) }
        val priceInfoAdapter = { getPoiDetailPriceInfo(moshi) }

        // Missing coordinates, or a missing latitude or longitude key, fall back to 0.0. Address
        // and contact are always non-null because `.let` also runs on a null address, giving
        // objects whose fields are all null. Media are flagged by comparing the first import
        // info's provider name, and `dataProvider` stays null unless that provider has a name.
        return PoiDetailItemData(
            id = guid,
            name = name.localized(),

            location = geoInfo.coordinates?.let{ coord ->  SerializableLatLon(
                coord["latitude"]?.toDouble() ?: 0.0,
                coord["longitude"]?.toDouble() ?: 0.0
            )   } ?: SerializableLatLon(0.0, 0.0),

            description = longDesc?.localized(),

            openingStatusInfo = getPoiDetailOpeningHours()?.getOpeningStatusInfo(LocalDateTime.now()),

            priceInfo = priceInfoAdapter(),

            openingHourInfo = openingHoursAdapter(),

            productlines = getCategoryProductLines().map {
                // Categories are parsed per product line; `name!!` throws if any category in the
                // metadata has no name.
                CategoryProductline(
                    productline = it,
                    categories = poiCategoryAdapter(it.productlineId).map { poiCategory ->
                        PoiCategory(
                            categoryId = poiCategory.id,
                            name = poiCategory.name!!.localized()
                        )
                    })
                                                  },

            address = contact1?.address.let { addressBase ->
                PoiDetailAddress(
                    street = addressBase?.street,
                    streetNumber = addressBase?.streetNo,
                    zipCode = addressBase?.zipCode,
                    city = addressBase?.city,
                    country = addressBase?.country
            ) },

            contact = contact1?.address.let { addressBase ->
                PoiDetailContact(
                    email = addressBase?.email,
                    phone = addressBase?.phoneNumber,
                    homepage = addressBase?.homepage?.localized()
                ) },

            media = media?.map { it.toMediaItem(importInfo?.firstOrNull()?.dataProvider?.name == "Wikimedia Gemeinschaft") },

            providerClient = providerClient,

            dataProvider = importInfo?.firstOrNull()?.dataProvider.let { importInfo ->
                if (importInfo?.name != null) PoiDetailDataProvider(
                    name = importInfo.name,
                    url = importInfo.url,
                    logo = importInfo.logo
                ) else null
            },

            socialProviders = socialMedia?.map {
                // One entry per social media record, whose `identification` is used as the URL.
                PoiDetailSocialMediaProvider(
                    name = it.socialMediaProvider.name?.localized(),
                    url = it.identification)
            },

            tourInfo = tourDetailAdapter(),

            dataProviderLogo = adacLogo

        )
    }

    /**
     * Needs no Moshi, because it reads no meta info data. Product lines are computed twice, the
     * thumbnail is the first media URL, and a missing city stays null.
     */
    fun toPoiItemData(): PoiItemData {
        return PoiItemData(
            id = guid,
            name = name.localized(),
            city = contact1?.address?.city,
            description = longDesc?.localized(),

            // coordinates
            location = geoInfo.coordinates?.let{ coord ->  SerializableLatLon(
                coord["latitude"]?.toDouble() ?: 0.0,
                coord["longitude"]?.toDouble() ?: 0.0
            )   } ?: SerializableLatLon(0.0, 0.0),

            // product lineIds
            productlines = getCategoryProductLines(),
            thumbnailUrl = media?.firstOrNull()?.url,

            mainProductLine = getCategoryProductLines().firstOrNull()?.let{
                // Only the first product line becomes the main one, with no categories attached,
                // so list items skip the category parsing done for details.
                CategoryProductline(
                    productline = it,
                    categories = emptyList()
                )
            },
        )
    }
}
