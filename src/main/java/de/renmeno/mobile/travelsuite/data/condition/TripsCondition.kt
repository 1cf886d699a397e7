package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A condition indicating the number of trips that have been created by the user.
 */
@JsonClass(generateAdapter = true)
@Keep
data class TripsCondition(
    @Json(name = "tripsCreated") val tripsCreated: Int,
) : Condition()
