/*
 * A POI entry at one coordinate that groups cluster items and carries mutable userData.
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

@Keep
data class ClusterPoiEntry(
    override val lat: Double,
    override val lon: Double,
    val cluster: List<ClusterPoiItem>,
    override var userData: Any? = null
) : PoiEntry()
