package de.renmeno.mobile.travelsuite.data.poi.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote client info (provider)
 *
 * @property name     Client (provider) name
 * @property id       Client (provider) id
 */
@Keep
@JsonClass(generateAdapter = true)
data class ClientInfo(
    @Json(name = "name") val name: String?,
    @Json(name = "id") val id: Int?
)
