/*
 * Carries an arrival estimate as an Instant, parsed through the IsoInstant-qualified adapter,
 * together with an optional free-text comment; both may be null.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import de.renmeno.mobile.core.moshi.IsoInstant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class PannenhilfeETA(
        @IsoInstant @Json(name = "EstimatedTimeOfArrival") val eta: Instant?,
        @Json(name = "Comment") val comment: String?
)
