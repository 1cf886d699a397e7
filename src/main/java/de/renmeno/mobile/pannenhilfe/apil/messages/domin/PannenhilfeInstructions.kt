/*
 * Describes one instruction: four text fields, such as the claim and instruction URIs, plus an
 * optional nested PannenhilfeTarget. All of them are nullable, so partial JSON still reads.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeInstructions(
        @Json(name = "ClaimUri") val claimUri : String?,
        @Json(name = "ServiceProviderSystem") val serviceProviderSystem : String?,
        @Json(name = "InstructionUri") val instructionUri : String?,
        @Json(name = "ServiceType") val serviceType : String?,
        @Json(name = "Target") val target : PannenhilfeTarget?
)
