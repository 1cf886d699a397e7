/*
 * Holds one claim record as exchanged in JSON, with every value kept as a nullable, unparsed
 * string, so an absent or null key simply leaves its property null.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeClaim(
    @Json(name = "intermediateClaimId") val intermediateClaimId: String?,
    @Json(name = "lobCode") val lobCode: String?,
    @Json(name = "lossDate") val lossDate: String?,
    @Json(name = "claimSource") val claimSource: String?,
    @Json(name = "lastChangeTimestamp") val lastChangeTimestamp: String?,
    @Json(name = "publicId") val publicId: String?,
    @Json(name = "updateTime") val updateTime: String?
)
