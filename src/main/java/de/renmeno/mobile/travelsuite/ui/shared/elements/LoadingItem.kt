/*
 * Data-free item usable in both POI overview and POI detail lists, with dividers off by default.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem

class LoadingItem: BasePoiListItem(), PoiDetailItem {
    override var showDividers: Boolean = false
}
