/*
 * Holds a social media provider's name and link URL.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

data class PoiDetailSocialMediaProvider(
    val name: String?,
    val url: String?
) : Serializable {
    /**
     * An empty companion object lets extension functions attach to the type.
     */
    companion object
}
