/*
 * Models a service request as a JSON object, mapping each Kotlin property to its German or English
 * key. Most fields are nested objects with their own types.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only CorrelationId and Schadendiagnose map to non-nullable properties, so a caller must always
 * supply a correlation ID and a DamageDesc. The Int fields and the other nested objects may all be
 * null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ServiceRequestRequest(
    @Json(name = "CorrelationId") val correlationId: String,
    @Json(name = "Sprache") val language: Int?,
    @Json(name = "Dienst") val serviceType: Int?,
    @Json(name = "Kommunikationsmuster") val communicationType: Int?,
    @Json(name = "SonderKommunikation") val specialCommunication: SpecialCommunication?,
    @Json(name = "Position") val location: BreakdownLocation?,
    @Json(name = "Terminwunsch") val preferredDate: PreferredDate?,
    @Json(name = "Situation") val situation: BreakdownSituation?,
    @Json(name = "Fahrzeug") val vehicle: ApilVehicle?,
    @Json(name = "AppUser") val appUser: AppUser?,
    @Json(name = "Schadendiagnose") val damage: DamageDesc,
    @Json(name = "Device") val device: UserDevice?,

    @Json(name = "NotificationInfos") val notificationInfos: NotificationInfo?
)
