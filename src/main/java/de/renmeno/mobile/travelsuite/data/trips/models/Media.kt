package de.renmeno.mobile.travelsuite.data.trips.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class Media(
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String,
    @Json(name = "copyright") val copyright: String? = null
) : Serializable
