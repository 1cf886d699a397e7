/*
 * Holds one price entry: a category with its standard and online price, currency, age range and
 * adult and child counts.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

/**
 * No check ties ageFrom to ageTo or a price to its currency.
 */
data class PoiDetailSinglePriceInfo(
    val category: String?,
    val description: String?,
    val price: Double?,
    val onlinePrice: Double?,
    val currency: String?,
    val ageFrom: Int?,
    val ageTo: Int?,
    val amountOfAdults: Int?,
    val amountOfChildren: Int?
) : Serializable
