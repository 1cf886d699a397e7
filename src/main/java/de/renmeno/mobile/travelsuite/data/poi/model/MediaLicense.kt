/*
 * A media license with an id and a string-to-string name map read from the JSON key "i18nName";
 * both may be null.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaLicense(

    @Json(name = "id")
    val id: Int?,

    @Json(name = "i18nName")
    val name: Map<String, String>?
) {}
