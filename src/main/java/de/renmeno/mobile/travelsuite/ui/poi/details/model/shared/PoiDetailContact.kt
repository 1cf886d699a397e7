package de.renmeno.mobile.travelsuite.ui.poi.details.model.shared

data class PoiDetailContact(
    val email: String?,
    val phone: String?,
    val homepage: String?,
) {
    /**
     * Blank strings count as absent. True if any one field has visible text.
     */
    fun anyContactInfoExist(): Boolean {
        return !email.isNullOrBlank() || !phone.isNullOrBlank() || !homepage.isNullOrBlank()
    }
}
