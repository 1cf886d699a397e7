/*
 * Base for POI list items, carrying a divider flag that defaults to shown.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

open class BasePoiListItem {
    var showDivider: Boolean = true
}
