package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * Entries are typed as PoiEntry; callers check for SinglePoiEntry.
 */
@u_2(generateAdapter = true)
@Keep
data class PoiResponseData(
    @p_2(name = "Pois") val pois: List<PoiEntry>
)
