/*
 * Deprecated record of a user's terms-of-service acceptance. The JSON keys id and type map to
 * docId and type, and every property has a default, so an empty object gives the type
 * user_accepted_tos and no licences.
 */
package de.renmeno.mobile.core.content.tos

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@Deprecated("use AcceptedLegalDocument this is legacy document")
data class AcceptedTos(
    @Json(name = "id")
    val docId: String? = null,
    @Json(name = "type")
    val type: String = USER_ACCEPTED_TOS_TYPE,
    val acceptedLicences: List<String> = listOf(),
    val timestamp: Long? = null
) {
    companion object {

        const val USER_ACCEPTED_TOS_TYPE = "user_accepted_tos"
    }
}
