/*
 * Persisted count of how often the map POIs overview was shown; numOfShown is its JSON key.
 */
package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MapPoisOverviewCondition(
    @Json(name = "numOfShown") val numOfShown: Int
) : Condition()
