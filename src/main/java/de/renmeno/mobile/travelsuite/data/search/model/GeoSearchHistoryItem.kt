/*
 * Serializable record pairing a geocoding Feature with the Long time it was searched, mapped to
 * JSON keys searchTime and feature.
 */
package de.renmeno.mobile.travelsuite.data.search.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.geocodingcomponent.business.Feature
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class GeoSearchHistoryItem(
    @Json(name = "searchTime") var searchTime: Long,
    @Json(name = "feature") val feature: Feature
): Serializable
