package de.renmeno.mobile.travelsuite.data.ticket.model

import androidx.annotation.Keep

import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as u_2

/**
 * birthDate stays a raw string; no date format is checked here.
 */
@Keep
@u_2(generateAdapter = true)
data class TicketOwner (
        @p_2(name = "last_name")  val lastName: String,
        @p_2(name = "first_name") val firstName: String,
        @p_2(name = "birth_date") val birthDate: String
)
