package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Website Contact Information
 */
data class PoiContactWebsiteItem(
    val website: String
) : BasePoiContactElementItem()
