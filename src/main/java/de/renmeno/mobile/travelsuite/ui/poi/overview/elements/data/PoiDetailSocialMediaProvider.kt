package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

data class PoiDetailSocialMediaProvider(
    val name: String?,
    val url: String?
) {
    /**
     * This empty companion lets extension functions be called on the class name, like static
     * factories.
     */
    companion object
}
