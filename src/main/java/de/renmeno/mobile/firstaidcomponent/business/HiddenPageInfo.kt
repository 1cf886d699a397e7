/*
 * Moshi-mapped hidden page with a required id and an optional title and direct content.
 */
package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HiddenPageInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String?,
    @Json(name = "directContent")
    val directContent: String?
)
