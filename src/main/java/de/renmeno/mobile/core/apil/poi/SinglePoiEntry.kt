/*
 * A PoiEntry with coordinates, category, id and raw data; mutable userData counts in equals.
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

@Keep
data class SinglePoiEntry(
    override val lat: Double,
    override val lon: Double,
    val category: String,
    val id: String,
    val data: Map<String, Any?>,
    override var userData: Any? = null
) : PoiEntry()
