package de.renmeno.mobile.travelsuite.data.condition

import androidx.annotation.Keep
import gc.Json
import gc.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MapPoisOverviewCondition(
    @Json(name = "numOfShown") val numOfShown: Int
) : Condition()
