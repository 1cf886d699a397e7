/*
 * Marker item for an offline-mode row in POI detail lists, with dividers off.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem

class OfflineModeItem : PoiDetailItem {
    override var showDividers: Boolean = false
}
