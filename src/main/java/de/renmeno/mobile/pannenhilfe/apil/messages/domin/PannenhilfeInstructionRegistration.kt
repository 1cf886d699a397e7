/*
 * Groups a raw creation timestamp, held in the property named string, with an optional nested
 * arrival estimate and an optional nested instruction.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeInstructionRegistration(
    @Json(name = "CreationTimestamp") val string: String?,
    @Json(name = "ETA") val eta: PannenhilfeETA?,
    @Json(name = "Instruction") val instruction: PannenhilfeInstructions?
)
