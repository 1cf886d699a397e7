/*
 * Opens the map screen for the tapped item and passes its parent tour along when one exists.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailMapItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapActivity

internal class PoiMapAction(private val activity: PoiDetailsActivity) : (PoiDetailMapItem) -> Unit {
    override fun invoke(mapItem: PoiDetailMapItem) {
        val poiItem = mapItem.poiDetailItem.toPoiItemData()
        // This is null for items that are not DefaultPoiDetailItem, or that have no tour info.
        val parentTour = (mapItem.poiDetailItem as? DefaultPoiDetailItem)?.tourInfo
        PoiMapActivity.show(poiItem, parentTour, activity)
    }
}
