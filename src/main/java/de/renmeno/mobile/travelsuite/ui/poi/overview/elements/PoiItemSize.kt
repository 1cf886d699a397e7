/*
 * Lists the two POI item sizes, Normal and Small.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

enum class PoiItemSize {
    Normal,
    Small,
}
