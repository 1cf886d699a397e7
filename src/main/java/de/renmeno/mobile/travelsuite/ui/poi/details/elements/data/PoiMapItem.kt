/*
 * Holds the address lines, coordinates and item data for a poi details map entry.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.data.poi.models.CategoryProductline
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailItemData

class PoiMapItem(
    productline: CategoryProductline?,
    val addressTitle: String,
    val addressSubtitle: String?,
    val latLon: LatLon,
    val poiItemData: PoiDetailItemData
) : PoiDetailItem {

    /**
     * Starts true; it is mutable so dividers can be switched off after construction.
     */
    override var showDividers: Boolean = true

}
