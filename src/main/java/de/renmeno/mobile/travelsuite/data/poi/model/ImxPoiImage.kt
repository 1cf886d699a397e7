/*
 * Image entry of a point of interest; every field is nullable, so any subset of the three keys may
 * be present.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

@Keep
@JsonClass(generateAdapter = true)
data class ImxPoiImage(
    @JsonName(name = "imageUrl")
    val imageUrl: String?,

    @JsonName(name = "imxtools_imageTitle")
    val title: List<String>?,

    @JsonName(name = "imxtools_imageCopyright")
    val copyright: List<String>?
)
