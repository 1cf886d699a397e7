package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import java.io.Serializable

/**
 * A simple interface implemented by all possible poi detail items, which all
 * provide [showDividers] and are [Serializable].
 */
interface PoiDetailItem : Serializable {
    /**
     * Being Serializable, every implementation's fields must serialize too, or writing the item
     * throws.
     */
    var showDividers: Boolean
}
