package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Phone Poi Contact Information
 */
data class PoiContactPhoneItem(
    val phoneNumber: String
) : BasePoiContactElementItem()
