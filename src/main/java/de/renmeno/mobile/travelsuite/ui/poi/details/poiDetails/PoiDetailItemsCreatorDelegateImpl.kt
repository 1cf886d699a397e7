/*
 * Turns a loaded point-of-interest detail into the ordered list of rows the detail screen shows. A
 * private selector first picks a list of item types from the POI's type and main product line. The
 * public builder then walks that list in order and, for each type, adds zero or more rows made
 * from the detail data, the weather forecast, the location state and the map filters. Fields that
 * only exist on offer or default POIs are read through safe casts, so a type whose data is missing
 * simply adds nothing.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.app.Application

import app.listing.ListItem
import app.resources3.StringIds
import location.LocationState
import weather.forecast2.ForecastItem

import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetDataProviderItemFromPoiDetailUseCase
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailGeneraLongInfoItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsCoordinateItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactEmailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactPhoneItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactWebsiteItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDescriptionItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailAddressItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailMapItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailRouteItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailsGalleryItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDirectionTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiWeatherItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailSeasonPriceInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.model.offerPoi.OfferPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.PoiDetailContact
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsViewModel.PoiDetailItemType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

/**
 * Needs the Application for string and plural lookups and address formatting, and a use case that
 * turns the detail into a data-provider row.
 */
class PoiDetailItemsCreatorDelegateImpl(
    private val app: Application,
    private val getDataProviderItemFromPoiDetailUseCase: GetDataProviderItemFromPoiDetailUseCase
) : PoiDetailItemsCreatorDelegate {

    /**
     * The branches are checked top to bottom, so the first match wins. An OFFER whose main product
     * line is Tours still gets the offer list. A CAMPING POI with a Tours product line gets the
     * tour list. A null mainProductLine can never match the Tours branch.
     */
    private fun getValidItemTypeListForPoi(poiDetail: BasePoiDetailItem): List<PoiDetailItemType> =
        when {
            poiDetail.poiType == PoiType.OFFER -> {
                offerPoiDetailItems
            }

            poiDetail.mainProductLine?.productLine == ProductLine.Tours -> {
                tourPoiDetailItems
            }

            poiDetail.poiType == PoiType.CAMPING -> {
                campingPoiDetailItems
            }

            else -> {
                defaultPoiDetailItems
            }
        }

    /**
     * The output order is the order of the selected type list, because each type appends its rows
     * in turn. Each type adds at most one row except PoiDetailGeneralInfoLongItem, which can add
     * several. The expandable state passed in is used only for the opening-hours row. Pricing rows
     * always start collapsed.
     */
    override fun createPoiDetailItems(weatherInfo: ForecastItem?, poiDetail: BasePoiDetailItem, isCitySpecialPoiType: Boolean, locationState: LocationState, openingHourItemExpandableState: ExpandableViewState, mapCategory: MapCategory?, filteredTourTypes: Set<TourFilterOption>?): List<ListItem> {
        val validItemTypeListForPoi = getValidItemTypeListForPoi(poiDetail)
        // Both casts yield null when the detail is of the other kind. Every branch below that
        // reads offerItem or defaultItem then skips its row instead of failing.
        val offerItem = poiDetail as? OfferPoiDetailItem
        val defaultItem = poiDetail as? DefaultPoiDetailItem

        // buildList appends in iteration order, and that order is the visual order on screen.
        return buildList {
            validItemTypeListForPoi.forEach {
                when (it) {
                    PoiDetailItemType.PoiHeaderItem -> {
                        // For a non-offer POI, offerItem is null, and null.isNullOrEmpty() is
                        // true. So hasLink is false. It is true only for an offer with a non-empty
                        // booking link.
                        val hasLink = offerItem?.offerBookingLink.isNullOrEmpty().not()
                        val headerItem = PoiHeaderItem.fromPoiDetailItemData(poiDetail, poiDetail.searchArea, isCitySpecialPoiType, hasLink)
                        addAll(listOf(headerItem))
                    }

                    // A null description adds no row. An empty description still produces a row.
                    PoiDetailItemType.PoiDescriptionItem ->
                        poiDetail
                            .description
                            ?.let { PoiDescriptionItem(it) }
                            ?.let { addAll(listOf(it)) }

                    // At most one contact row is added, and only when a contact exists and its
                    // anyContactInfoExist check passes.
                    PoiDetailItemType.PoiContactItem -> {
                        val poiContactItems = buildList {
                            poiDetail.contact?.let { contact: PoiDetailContact ->
                                if (contact.anyContactInfoExist()) {
                                    // Each channel is treated on its own: an empty string counts
                                    // as absent. For example, phone "", email "a@b" and homepage
                                    // null give a row with only the email sub-item set and the
                                    // other two null.
                                    add(PoiContactItem(poiDetail.id, contact.phone.takeIf { phone: String? -> !phone.isNullOrEmpty() }
                                        ?.let { PoiContactPhoneItem(it) },
                                        contact.email.takeIf { email -> !email.isNullOrEmpty() }
                                            ?.let { PoiContactEmailItem(it) },
                                        contact.homepage.takeIf { homepage -> !homepage.isNullOrEmpty() }
                                            ?.let { PoiContactWebsiteItem(it) }))
                                }
                            }
                        }

                        addAll(poiContactItems)
                    }

                    // Produces at most one row: a plain one or an expandable one.
                    PoiDetailItemType.PoiOpeningHourItem -> {
                        val openingHourInfo = poiDetail.openingHourInfo
                        val openingHourItems = buildList {
                            // The plain row is used when there are no open or closed seasons at
                            // all but at least one description. For example, openSeasons empty,
                            // closedSeasons null and openDescription set give a
                            // PoiOpeningHourItem. When openingHourInfo is null, both season checks
                            // pass but both descriptions are null, so neither branch adds
                            // anything.
                            if (openingHourInfo?.openSeasons.isNullOrEmpty()
                                && openingHourInfo?.closedSeasons.isNullOrEmpty()
                                && (openingHourInfo?.openDescription != null || openingHourInfo?.closedDescription != null)
                            ) {
                                add(
                                    PoiOpeningHourItem(
                                        openDescription = openingHourInfo?.openDescription,
                                        closedDescription = openingHourInfo?.closedDescription
                                    )
                                )
                            } else if ((!openingHourInfo?.openSeasons.isNullOrEmpty() && defaultItem != null) || !openingHourInfo?.closedSeasons.isNullOrEmpty()) {
                                // Open seasons lead here only for a DefaultPoiDetailItem. Closed
                                // seasons lead here for any kind. requireNotNull then expects the
                                // detail to be a DefaultPoiDetailItem and throws
                                // IllegalArgumentException when it is not.
                                add(PoiOpeningHourExpandableItem.fromPoiDetailItemData(requireNotNull(defaultItem), openingHourItemExpandableState))
                            }
                        }

                        addAll(openingHourItems)
                    }

                    // Null media and an empty media list both produce no gallery row.
                    PoiDetailItemType.PoiDetailsGalleryItem ->
                        poiDetail.media?.takeIf { media -> media.isNotEmpty() }
                            ?.let {
                                // Each build gets a new value from TransitionHelper.getUniqueId(),
                                // not one stored on the detail.
                                PoiDetailsGalleryItem(
                                    it, TransitionHelper.getUniqueId()
                                )
                            }
                            ?.let { addAll(listOf(it)) }

                    // The use case may return null, and only a non-null result is added.
                    PoiDetailItemType.PoiAdditionalInfoItem ->
                        getDataProviderItemFromPoiDetailUseCase(poiDetail).let {
                            if (it != null) {
                                addAll(listOf(it))
                            }
                        }

                    // Only a DefaultPoiDetailItem with non-null priceInfo gets a pricing row.
                    PoiDetailItemType.PoiPricingItem ->
                        defaultItem?.priceInfo?.let { priceInfoDetailItemGroups: List<PoiDetailSeasonPriceInfo> ->
                            addAll(
                                listOf(
                                    if (priceInfoDetailItemGroups.size == 1 &&
                                        priceInfoDetailItemGroups.first().priceInfos?.isEmpty() == true &&
                                        priceInfoDetailItemGroups.first().description != null
                                    ) {
                                        PoiPricingItem(poiDetail.id, priceInfoDetailItemGroups)
                                    } else {
                                        PoiPricingExpandableItem(
                                            poiDetail.id, priceInfoDetailItemGroups, ExpandableViewState.COLLAPSED
                                        )
                                    }
                                )
                            )
                        }

                    // A missing distance counts as 0.0. So a tour row needs a strictly positive
                    // distance: 0.0 or null adds nothing, 5.2 adds a row.
                    PoiDetailItemType.PoiTourItem ->
                        defaultItem?.tourInfo
                            ?.takeIf { tourInfo -> (tourInfo.distance ?: 0.0) > 0.0 }
                            ?.let { PoiTourItem(it) }
                            ?.let { addAll(listOf(it)) }

                    // Needs both a non-null way description and a positive tour distance. A
                    // description without a distance is dropped.
                    PoiDetailItemType.PoiDirectionTourItem ->
                        defaultItem?.tourInfo?.wayDescription
                            ?.takeIf { (defaultItem?.tourInfo?.distance ?: 0.0) > 0.0 }
                            ?.let { PoiDirectionTourItem(it) }
                            ?.let { addAll(listOf(it)) }

                    // Always adds exactly one route row. It is built from the detail converted
                    // with its search area.
                    PoiDetailItemType.PoiDetailRouteItem -> {
                        val poiItemData = poiDetail.toPoiItemData(poiDetail.searchArea)
                        val item = PoiDetailRouteItem(poiItemData)

                        addAll(listOf(item))
                    }

                    // Always adds the map row, passing through the map category, tour filters and
                    // location state, any of which may be null except the location state.
                    PoiDetailItemType.PoiMapItem -> {
                        addAll(listOf(PoiDetailMapItem(poiDetail, mapCategory, filteredTourTypes, locationState)))
                    }

                    // Always adds an address row, even without an address.
                    PoiDetailItemType.PoiAddress -> {
                        // A missing address gives an empty street title, while the city subtitle
                        // may stay null.
                        val street = poiDetail.address?.getFormattedStreet(app) ?: ""
                        val city = poiDetail.address?.getFormattedCity(app)

                        addAll(listOf(PoiDetailAddressItem(addressTitle = street, addressSubtitle = city)))
                    }

                    PoiDetailItemType.PoiWeatherItem -> {
                        // The forecast title wins over the address city. When both are null, the
                        // formatted title is null rather than a string with an empty placeholder.
                        val weatherTitle = (weatherInfo?.title ?: poiDetail.address?.city)?.let {
                            app.getString(StringIds.small_weather_title_weather_in_x, it)
                        }

                        // No forecast means no weather row at all. The city fallback above only
                        // matters when a forecast exists without a title.
                        weatherInfo?.let { forecastItem ->
                            add(
                                PoiWeatherItem(
                                    forecastItem.forecasts,
                                    forecastItem.poiWeatherWarnings,
                                    forecastItem.coordinates,
                                    weatherTitle
                                )
                            )
                        }
                    }

                    PoiDetailItemType.PoiDetailGeneralInfoLongItem -> {
                        // Every entry reads offerItem, so a non-offer POI adds nothing here. An
                        // offer adds one titled entry per non-null field, in the fixed order
                        // below, and an empty string still creates an entry.
                        val longInfoItems = buildList {
                            // offer only
                            offerItem?.offerIncludedServices?.let { offerIncludedServices: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(app.getString(StringIds.poi_detail_offer_included_services_title), offerIncludedServices)
                                )
                            }

                            // offer only
                            offerItem?.offerLocation?.let { offerLocation: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(app.getString(StringIds.poi_detail_offer_location_title), offerLocation)
                                )
                            }

                            // offer only
                            offerItem?.offerFaqNotIncluded?.let { offerFaqNotIncluded: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(
                                        app.getString(StringIds.poi_detail_offer_not_included_title),
                                        offerFaqNotIncluded
                                    )
                                )
                            }

                            // offer only
                            offerItem?.offerDuration?.toIntOrNull()?.let { duration: Int ->
                                if ((offerItem.offerDurationType != null) && duration != 0) {
                                    // The duration text is parsed as an integer, and non-numeric
                                    // text is skipped. A zero duration or a missing duration type
                                    // also adds nothing. For "3" with a duration type set,
                                    // getQuantityString picks the plural form for 3 from that
                                    // type's plural resource and inserts 3 as its argument.
                                    val offerDuration = app.resources.getQuantityString(
                                        offerItem.offerDurationType.pluralRes, duration, duration
                                    )

                                    // Entries are built in a nested buildList and appended as a
                                    // group, keeping their relative order.
                                    add(
                                        PoiDetailGeneraLongInfoItem(
                                            app.getString(StringIds.poi_detail_offer_duration_title), offerDuration
                                        )
                                    )
                                }
                            }

                            // offer only
                            offerItem?.offerFaqParticipants?.let { offerFaqParticipants: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(
                                        app.getString(StringIds.poi_detail_offer_participants_title),
                                        offerFaqParticipants
                                    )
                                )
                            }

                            // offer only
                            offerItem?.offerImportantInfo?.let { offerImportantInfo: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(
                                        app.getString(StringIds.poi_detail_offer_important_info_title),
                                        offerImportantInfo
                                    )
                                )
                            }

                            // offer only
                            offerItem?.offerOtherInfo?.let { offerOtherInfo: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(app.getString(StringIds.poi_detail_offer_other_info_title), offerOtherInfo)
                                )
                            }

                            // offer only
                            offerItem?.offerParkingInfo?.let { offerParkingInfo: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(app.getString(StringIds.poi_detail_offer_parking_info_title), offerParkingInfo)
                                )
                            }

                            // offer only
                            offerItem?.offerRequirements?.let { offerRequirements: String ->
                                add(
                                    PoiDetailGeneraLongInfoItem(
                                        app.getString(StringIds.poi_detail_offer_customer_requirements_title),
                                        offerRequirements
                                    )
                                )
                            }
                        }

                        // An empty group leaves the outer list unchanged.
                        addAll(longInfoItems)
                    }

                    // Always adds a coordinate row from the detail's location.
                    PoiDetailItemType.PoiCoordinate -> {
                        addAll(listOf(PoiDetailsCoordinateItem(poiDetail.location)))
                    }
                }
            }
        }
    }
}
