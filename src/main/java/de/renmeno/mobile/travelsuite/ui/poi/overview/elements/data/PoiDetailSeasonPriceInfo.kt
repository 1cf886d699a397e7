/*
 * Groups one season's prices with its name, description and optional start date.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * Every field is nullable, including the price list itself.
 */
data class PoiDetailSeasonPriceInfo(
    val seasonName: String?,
    val description: String?,
    val validFrom: LocalDate?,
    val priceInfos: List<PoiDetailSinglePriceInfo>?
) : Serializable
