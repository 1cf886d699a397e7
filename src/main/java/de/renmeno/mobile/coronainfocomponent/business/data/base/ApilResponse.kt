/*
 * Generic envelope that Moshi maps from a JSON object whose keys are capitalized: "Data",
 * "Success" and "Messages".
 */
package de.renmeno.mobile.coronainfocomponent.business.data.base

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ApilResponse<T>(

	@Json(name = "Data")
	val data: T,

	@Json(name = "Success")
	val success: Boolean,

	@Json(name = "Messages")
	val messages: List<String>
)
