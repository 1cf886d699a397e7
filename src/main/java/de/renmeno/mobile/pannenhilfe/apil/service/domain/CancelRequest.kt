/*
 * Describes a cancel request as JSON. CorrelationId, Dienst and IntermediateClaimId are required;
 * ClaimNumber, RunningOrderNumber, ChannelId and MobiltelefonNummber may be null or absent.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CancelRequest(
	@Json(name = "CorrelationId") val correlationId: String,
	@Json(name = "Dienst") val serviceType: Int,
	@Json(name = "ClaimNumber") val claimNumber: Int?,
	@Json(name = "RunningOrderNumber") val runningOrderNumber: Int?,
	@Json(name = "IntermediateClaimId") val intermediateClaimId: String,
	@Json(name = "ChannelId") val channelId: String?,
	@Json(name = "MobiltelefonNummber") val phoneNumber: String?
)
