/*
 * Pairs a loaded POI detail with a first-load flag that is private but still counts in equality.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem

data class LoadedPoiDetail(
    val poiDetail: BasePoiDetailItem,
    private val isFirstLoad: Boolean
)
