/*
 * Models a PannenhilfeAuftrag as read from JSON: fourteen nullable properties with no defaults,
 * among them a nested location and an instruction registration, whose JSON key
 * InstructionRegistration starts with a capital letter, unlike the property.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PannenhilfeAuftrag(

    @Json(name = "runningOrderNumber")
    val runningOrderNumber: Int?,

    @Json(name = "messageTitle")
    val messageTitle: String?,

    @Json(name = "messageType")
    val messageType: String?,

    @Json(name = "messageText")
    val messageText: String?,

    @Json(name = "relevanzLevel")
    val relevanzLevel: Int?,

    @Json(name = "statusLevel")
    val statusLevel: Int?,

    @Json(name = "publicId")
    val publicId: String?,

    @Json(name = "updateTime")
    val updateTime: String?,

    @Json(name = "icon")
    val icon: String?,

    @Json(name = "action")
    val action: String?,

    @Json(name = "etaTimestamp")
    val etaTimestamp: String?,

    @Json(name = "etaComment")
    val etaComment: String?,

    @Json(name = "location")
    val location: AuftragLocation?,

    @Json(name = "InstructionRegistration")
    val instructionRegistration: PannenhilfeInstructionRegistration?
)
