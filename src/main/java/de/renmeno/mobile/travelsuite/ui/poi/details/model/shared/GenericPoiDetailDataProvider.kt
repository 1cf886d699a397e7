/*
 * Serializable name, optional link and logo of a POI's data provider.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.shared

data class GenericPoiDetailDataProvider(
    val name: String,
    val url: String?,
    private val logo: String?,
) : java.io.Serializable {
    companion object
}
