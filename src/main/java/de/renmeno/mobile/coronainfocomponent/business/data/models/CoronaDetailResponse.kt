/*
 * Holds the decoded body of a detail response: a required evaluation result and disclaimer, plus
 * three optional lists of regulations and data sources, each property bound to its JSON key.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CoronaDetailResponse(
        @Json(name = "evaluationResult") val evaluationResult: String,
        @Json(name = "violatedRegulations") val violatedRegulations: List<ViolatedRegulation>?,
        @Json(name = "violatedReturning") val violatedReturning: List<ViolatedRegulation>?,
        @Json(name = "baseDataSources") val baseDataSources: List<CoronaDataSource>?,
        @Json(name = "disclaimer") val disclaimer: String
)
