package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A [Condition] containing the number of filters used.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaceFilterCondition(
  @Json(name = "nrOfFiltersUsed")
  val nrOfFiltersUsed: Int
) : Condition()
