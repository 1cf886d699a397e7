/*
 * Carries a client's optional name and numeric id, both nullable so either may be absent from the
 * JSON.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class ClientInfo(
        @Json(name = "name") val name: String?,
        @Json(name = "id") val id: Int?) : Serializable
