package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonWriter as f0_2
import com.squareup.moshi.Moshi as o0_2
import com.squareup.moshi.JsonAdapter as t_2
import com.squareup.moshi.JsonReader.Options as x_2
import com.squareup.moshi.JsonReader as z_2

import com.squareup.moshi.internal.Util as f_2

class TicketPropertiesJsonJsonAdapter(
	moshi: o0_2
) : t_2<TicketPropertiesJson>() {
	/**
	 * The single entry is index 0 in fromJson; every other name reaches the -1 branch.
	 */
	private val options: x_2 = x_2.of("identification_medium")

	private val identificationMediumJsonAdapter: t_2<IdentificationMediumJson> =
			moshi.adapter(IdentificationMediumJson::class.java, emptySet(), "identificationMedium")

	/**
	 * 42 is the exact length of GeneratedJsonAdapter(TicketPropertiesJson): 21 + 20 + 1.
	 */
	override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("TicketPropertiesJson").append(')')
	}

	override fun fromJson(reader: z_2): TicketPropertiesJson {
		var identificationMedium: IdentificationMediumJson? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> identificationMedium = identificationMediumJsonAdapter.fromJson(reader)
						?: throw f_2.unexpectedNull("identificationMedium", "identification_medium",
								reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An object without identification_medium fails here rather than giving a null field.
		return TicketPropertiesJson(
			identificationMedium = identificationMedium
					?: throw f_2.missingProperty("identificationMedium", "identification_medium", reader)
		)
	}

	override fun toJson(writer: f0_2, value_: TicketPropertiesJson?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("identification_medium")
		identificationMediumJsonAdapter.toJson(writer, value_.identificationMedium)
		writer.endObject()
	}
}
