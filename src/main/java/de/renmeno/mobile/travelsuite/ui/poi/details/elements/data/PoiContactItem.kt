/*
 * Bundles a POI's id with optional phone, email and website entries into one list row; any of the
 * three may be null.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import app.listing.ListItem

/**
 * Poi Contact Information using [BasePoiContactElementItem]
 */
data class PoiContactItem(
    val poiId: String,
    val phone: PoiContactPhoneItem? = null,
    val email: PoiContactEmailItem? = null,
    val website: PoiContactWebsiteItem? = null
) : ListItem {
    /**
     * Declared in the class body, so it is left out of the data-class equals, hashCode and copy.
     */
    override var showDividers: Boolean = false
}
