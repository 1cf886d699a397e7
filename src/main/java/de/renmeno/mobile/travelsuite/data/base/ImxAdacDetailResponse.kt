/*
 * Holds a generic detail payload read from the JSON key "Addressbase" and serialised by Moshi.
 */
package de.renmeno.mobile.travelsuite.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ImxAdacDetailResponse<T>(
    @Json(name = "Addressbase")
    val poiDetail: T
)
