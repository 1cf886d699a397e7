/*
 * Serializable email, phone and homepage of a POI.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.shared

import java.io.Serializable

data class PoiDetailContact(
    val email: String?,
    val phone: String?,
    val homepage: String?,
) : Serializable {
    /**
     * True when at least one of the three holds non-blank text.
     */
    fun anyContactInfoExist(): Boolean {
        return !email.isNullOrBlank() || !phone.isNullOrBlank() || !homepage.isNullOrBlank()
    }
}
