/*
 * Holds one ApiStatus read from the JSON key "status", which has no @Json rename.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import androidx.annotation.Keep
import corona.info.component.business.data.models.enums.ApiStatus
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ApiStatusResponse(

	val status: ApiStatus
)
