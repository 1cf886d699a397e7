/*
 * Models the details of a message for JSON mapping. Only channelId is required and every other
 * field may be null. Because policy, caller and vehicle are typed Any?, they stay untyped.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeMessageDetails(
    @Json(name = "correlationId")
    val correlationId: String?,
    @Json(name = "channelId")
    val channelId: String,
    @Json(name = "sendTime")
    val sendTime: String?,
    @Json(name = "claim")
    val claim: PannenhilfeClaim?,
    @Json(name = "policy")
    val policy: Any?,
    @Json(name = "caller")
    val caller: Any?,
    @Json(name = "vehicle")
    val vehicle: Any?,
    @Json(name = "service")
    val service: PannenhilfeService?
)
