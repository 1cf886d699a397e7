package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Email Poi Contact Information
 */
data class PoiContactEmailItem(
    val email: String
) : BasePoiContactElementItem()
