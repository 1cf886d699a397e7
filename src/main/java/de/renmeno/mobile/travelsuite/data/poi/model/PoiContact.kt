/*
 * Holds a contact's display name, first and last name, and a nested PoiAddress, all nullable.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiContact(
    @Json(name = "contactName") val name: String?,
    @Json(name = "firstname") val firstname: String?,
    @Json(name = "lastname") val lastname: String?,
    @Json(name = "address") val address: PoiAddress?,
)
