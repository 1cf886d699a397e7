/*
 * Hint item with dividers off, where equals treats every ProfilingHintItem as equal.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem

class ProfilingHintItem : PoiDetailItem {
    override var showDividers: Boolean = false

    override fun equals(other: Any?): Boolean = other is ProfilingHintItem
}
