/*
 * Reads and writes CancelRequest as a JSON object with seven fixed keys. fromJson collects each
 * value into a nullable local and checks the three required fields only after endObject, so keys
 * may arrive in any order. toJson always writes all seven names in declaration order and throws on
 * a null request instead of writing null. The adapters are shared by type: one for required
 * strings, one for the required Int, and nullable ones for optional ints and strings.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelRequestJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CancelRequest>() {
	private val options: JsonReader.Options = JsonReader.Options.of(
		"CorrelationId",
		"Dienst",
		"ClaimNumber",
		"RunningOrderNumber",
		"IntermediateClaimId",
		"ChannelId",
		"MobiltelefonNummber"
	)

	/**
	 * Serves both required strings, CorrelationId and IntermediateClaimId. The label passed here
	 * does not tie it to one field.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
		String::class.java,
		emptySet(),
		"correlationId"
	)

	private val serviceTypeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
		Int::class.java,
		emptySet(),
		"serviceType"
	)

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
		Int::class.javaObjectType,
		emptySet(),
		"claimNumber")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
		String::class.java,
		emptySet(),
		"channelId"
	)

	override fun toString(): String = "GeneratedJsonAdapter(CancelRequest)"

	override fun fromJson(reader: JsonReader): CancelRequest {
		var correlationId: String? = null
		var serviceType: Int? = null
		var claimNumber: Int? = null
		var runningOrderNumber: Int? = null
		var intermediateClaimId: String? = null
		var channelId: String? = null
		var phoneNumber: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// The index follows the order in options. A repeated key overwrites the earlier value,
			// so the last one wins.
			when (reader.selectName(options)) {
				// An explicit JSON null for a required key fails here at once. An absent key fails
				// later, in missingProperty.
				0 -> correlationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correlationId", "CorrelationId", reader)
				1 -> serviceType = serviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType", "Dienst", reader)
				2 -> claimNumber = nullableIntAdapter.fromJson(reader)
				3 -> runningOrderNumber = nullableIntAdapter.fromJson(reader)
				4 -> intermediateClaimId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intermediateClaimId", "IntermediateClaimId", reader)
				5 -> channelId = nullableStringAdapter.fromJson(reader)
				6 -> phoneNumber = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: for {"CorrelationId":"a","Dienst":2}, intermediateClaimId is still null here,
		// so missingProperty fails on IntermediateClaimId. Optional fields that were never seen
		// stay null.
		return CancelRequest(
			correlationId = correlationId ?: throw Util.missingProperty("correlationId", "CorrelationId", reader),
			serviceType = serviceType ?: throw Util.missingProperty("serviceType", "Dienst", reader),
			claimNumber = claimNumber,
			runningOrderNumber = runningOrderNumber,
			intermediateClaimId = intermediateClaimId ?: throw Util.missingProperty("intermediateClaimId", "IntermediateClaimId", reader),
			channelId = channelId,
			phoneNumber = phoneNumber
		)
	}

	override fun toJson(writer: JsonWriter, value: CancelRequest?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("CorrelationId")
		stringAdapter.toJson(writer, value.correlationId)
		writer.name("Dienst")
		serviceTypeAdapter.toJson(writer, value.serviceType)
		// The name of a null optional value is still written. Whether it appears as JSON null or
		// is dropped depends on the writer's serializeNulls setting.
		writer.name("ClaimNumber")
		nullableIntAdapter.toJson(writer, value.claimNumber)
		writer.name("RunningOrderNumber")
		nullableIntAdapter.toJson(writer, value.runningOrderNumber)
		writer.name("IntermediateClaimId")
		stringAdapter.toJson(writer, value.intermediateClaimId)
		writer.name("ChannelId")
		nullableStringAdapter.toJson(writer, value.channelId)
		writer.name("MobiltelefonNummber")
		nullableStringAdapter.toJson(writer, value.phoneNumber)
		writer.endObject()
	}
}
