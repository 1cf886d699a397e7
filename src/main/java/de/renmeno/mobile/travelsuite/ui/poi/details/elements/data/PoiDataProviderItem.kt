package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * A simple item holding the data provider details of a poi, such as its logo and url.
 */
class PoiDataProviderItem(
    val poiName: String,
    val description: String?,
    val url: String?,
    val logo: String?,
    val providerType: PoiDataProviderType
) : PoiDetailItem {
    /**
     * Starts true and stays mutable, so it can be switched off after construction.
     */
    override var showDividers: Boolean = true
}
