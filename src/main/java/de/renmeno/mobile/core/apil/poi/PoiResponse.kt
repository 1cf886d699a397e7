package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * The JSON key is "Data" with a capital letter.
 */
@u_2(generateAdapter = true)
@Keep
data class PoiResponse(@p_2(name = "Data") val data: PoiResponseData)
