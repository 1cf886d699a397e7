/*
 * Holds one geocoding search history entry, made of a search timestamp and its Feature, serialized
 * under the same JSON key names.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import de.renmeno.mobile.geocodingcomponent.business.Feature
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class GeoSearchHistoryItem(
    @Json(name = "searchTime") var searchTime: Long,
    @Json(name = "feature") val feature: Feature
) : Serializable
