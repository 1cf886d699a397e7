package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

import gc.p_2
import gc.u_2

/**
 * Entries are typed as PoiEntry; callers check for SinglePoiEntry.
 */
@u_2(generateAdapter = true)
@Keep
data class PoiResponseData(
    @p_2(name = "Pois") val pois: List<PoiEntry>
)
