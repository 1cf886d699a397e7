/*
 * Defines four fixed, ordered lists of PoiDetailsViewModel.PoiDetailItemType values, one each for
 * default, offer, tour and camping points of interest. Each list is a top-level value built once
 * with listOf. Every list starts with the header and description items and ends with the
 * additional info item. All four also include the map, address, weather and gallery items, so the
 * lists differ only in the remaining entries and their order.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

/**
 * The default set is the only list with contact, route, opening hours and pricing together, and it
 * places opening hours and pricing after the route item.
 */
val defaultPoiDetailItems: List<PoiDetailsViewModel.PoiDetailItemType> = listOf(
    PoiDetailsViewModel.PoiDetailItemType.PoiHeaderItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDescriptionItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiContactItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiMapItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAddress,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailRouteItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiOpeningHourItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiPricingItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiWeatherItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailsGalleryItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAdditionalInfoItem,
)

/**
 * The offer set has no contact, opening hours or pricing items. It is the only list with the long
 * general info item, which sits right after the route item.
 */
val offerPoiDetailItems: List<PoiDetailsViewModel.PoiDetailItemType> = listOf(
    PoiDetailsViewModel.PoiDetailItemType.PoiHeaderItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDescriptionItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiMapItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAddress,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailRouteItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailGeneralInfoLongItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiWeatherItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailsGalleryItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAdditionalInfoItem
)

/**
 * The tour set moves opening hours and pricing ahead of the map. It is the only list with the
 * direction tour and tour items, both placed after the route item.
 */
val tourPoiDetailItems: List<PoiDetailsViewModel.PoiDetailItemType> = listOf(
    PoiDetailsViewModel.PoiDetailItemType.PoiHeaderItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDescriptionItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiOpeningHourItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiPricingItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiMapItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAddress,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailRouteItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDirectionTourItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiTourItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiWeatherItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailsGalleryItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAdditionalInfoItem,
)

/**
 * The camping set keeps the contact item and is the only list with the coordinate item, placed
 * between map and address. It has no route, opening hours or pricing items.
 */
val campingPoiDetailItems: List<PoiDetailsViewModel.PoiDetailItemType> = listOf(
    PoiDetailsViewModel.PoiDetailItemType.PoiHeaderItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDescriptionItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiContactItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiMapItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiCoordinate,
    PoiDetailsViewModel.PoiDetailItemType.PoiAddress,
    PoiDetailsViewModel.PoiDetailItemType.PoiWeatherItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiDetailsGalleryItem,
    PoiDetailsViewModel.PoiDetailItemType.PoiAdditionalInfoItem,
)
