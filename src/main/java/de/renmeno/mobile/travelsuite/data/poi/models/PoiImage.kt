package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiImage(
    @Json(name = "imageUrl")
    val imageUrl: String?,
    @Json(name = "imxtools_imageTitle")
    val title: List<String>?,
    @Json(name = "imxtools_imageCopyright")
    val copyright: List<String>?
)
