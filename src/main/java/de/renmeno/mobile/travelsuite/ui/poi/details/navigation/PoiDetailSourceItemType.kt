package de.renmeno.mobile.travelsuite.ui.poi.details.navigation

/**
 * Kinds of source item a POI detail can be opened from.
 */
enum class PoiDetailSourceItemType {
    Small,
    Large,
    Carousel,
}
