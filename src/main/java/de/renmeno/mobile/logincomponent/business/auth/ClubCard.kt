/*
 * Holds a club card's numeric type, defaulting to 0, and an optional validity-start string.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class ClubCard(
    @Json(name = "Art")
    val type: Int = 0,

    @Json(name = "GueltigVon")
    val validSince: String? = null

) {

}
