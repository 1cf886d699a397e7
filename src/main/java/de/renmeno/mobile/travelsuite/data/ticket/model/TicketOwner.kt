/*
 * Holds a ticket owner's last name, first name and birth date, read from and written to snake_case
 * JSON keys.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TicketOwner (
        @Json(name = "last_name")  val lastName: String,
        @Json(name = "first_name") val firstName: String,
        @Json(name = "birth_date") val birthDate: String
)
