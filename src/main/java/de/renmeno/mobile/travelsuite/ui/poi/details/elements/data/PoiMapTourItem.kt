/*
 * Bundles a tour's point list and tour info with optional poi data and filter selections for a map
 * entry in the poi details.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon

/**
 * Both filter fields default to null when they are not given.
 */
class PoiMapTourItem(
    val points: List<SerializableLatLon>,
    val tour: PoiDetailTourInfo,
    val poiInfo: PoiItemData?,
    val filterProductline: Productline? = null,
    val filterTourTypes: List<TourFilterType>? = null
) : PoiDetailItem {

    /**
     * Starts true and is mutable, so dividers can be switched off after the item is built.
     */
    override var showDividers: Boolean = true

}
