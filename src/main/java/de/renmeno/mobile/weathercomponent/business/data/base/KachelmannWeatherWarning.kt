/*
 * Describes one weather warning as read from JSON; every field is nullable, so a warning with any
 * subset of keys still parses. Snake-case and language-suffixed keys such as headline_de map to
 * shorter Kotlin names, and Keep stops code shrinking from removing or renaming the class.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.weathercomponent.business.data.base.IntensityColor

@JsonClass(generateAdapter = true)
@Keep
data class KachelmannWeatherWarning(

    @Json(name = "type")
    val type: String?,

    @Json(name = "source")
    val source: String?,

    @Json(name = "minalt")
    val minalt: Double?,

    @Json(name = "maxalt")
    val maxalt: Double?,

    @Json(name = "intensity")
    val intensity: String?,

    @Json(name = "intensity_color")
    val intensityColor: IntensityColor?,

    @Json(name = "headline_de")
    val headline: String?,

    @Json(name = "warntext_long_de")
    val warningTextLong: String?,

    @Json(name = "creation_time")
    val creationTime: String?,

    @Json(name = "valid_from_time")
    val validFromTime: String?,

    @Json(name = "valid_to_time")
    val validToTime: String?,

    @Json(name = "distance_km")
    val distance: Double?

)
