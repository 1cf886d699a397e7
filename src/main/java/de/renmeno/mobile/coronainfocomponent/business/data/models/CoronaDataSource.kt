/*
 * Describes a data source by name, description and url, each a required non-null string under its
 * own JSON key.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CoronaDataSource(
	@Json(name = "name")
	val name: String,

	@Json(name = "description")
	val description: String,

	@Json(name = "url")
	val url: String
)
