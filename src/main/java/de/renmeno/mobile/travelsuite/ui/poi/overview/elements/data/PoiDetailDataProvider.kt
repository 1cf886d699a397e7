/*
 * Serializable record of a POI data provider's name, with optional link and logo.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

data class PoiDetailDataProvider(val name: String, val url: String?, private val logo: String?) : Serializable {
    companion object
}
