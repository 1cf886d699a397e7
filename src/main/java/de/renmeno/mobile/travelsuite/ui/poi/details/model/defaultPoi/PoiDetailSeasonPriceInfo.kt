/*
 * Holds a named price season, its start date and its individual prices.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import org.threeten.bp.LocalDate

data class PoiDetailSeasonPriceInfo(
    val seasonName: String?,
    val description: String?,
    val validFrom: LocalDate?,
    val priceInfos: List<PoiDetailSinglePriceInfo>?)
