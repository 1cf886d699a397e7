/*
 * Converts TicketPropertiesJson to and from a JSON object with the single key
 * identification_medium. The nested value is handled by the adapter that Moshi supplies for
 * IdentificationMediumJson.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class TicketPropertiesJsonJsonAdapter(
	moshi: Moshi
) : JsonAdapter<TicketPropertiesJson>() {
	private val options: Options = Options.of("identification_medium")

	private val identificationMediumJsonAdapter: JsonAdapter<IdentificationMediumJson> =
			moshi.adapter(IdentificationMediumJson::class.java, emptySet(), "identificationMedium")

	/**
	 * 42 equals the length of "GeneratedJsonAdapter(TicketPropertiesJson)": 21 + 20 + 1.
	 */
	override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("TicketPropertiesJson").append(')')
	}

	override fun fromJson(reader: JsonReader): TicketPropertiesJson {
		var identificationMedium: IdentificationMediumJson? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// Index 0 is identification_medium. Other keys give -1 and are skipped, and a repeated
			// key keeps its last value.
			when (reader.selectName(options)) {
				0 -> identificationMedium = identificationMediumJsonAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("identificationMedium", "identification_medium",
								reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Throws if identification_medium never appeared in the object.
		return TicketPropertiesJson(
			identificationMedium = identificationMedium
					?: throw Util.missingProperty("identificationMedium", "identification_medium", reader)
		)
	}

	/**
	 * A null value throws rather than producing JSON null.
	 */
	override fun toJson(writer: JsonWriter, value_: TicketPropertiesJson?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("identification_medium")
		identificationMediumJsonAdapter.toJson(writer, value_.identificationMedium)
		writer.endObject()
	}
}
