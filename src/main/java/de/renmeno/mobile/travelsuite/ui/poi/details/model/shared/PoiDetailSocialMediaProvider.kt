/*
 * Optional name and URL of a social link; BasePoiDetailItem searches these by name.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.shared

data class PoiDetailSocialMediaProvider(
    val name: String?,
    val url: String?,
) {
    companion object
}
