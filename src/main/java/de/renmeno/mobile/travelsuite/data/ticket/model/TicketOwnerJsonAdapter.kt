/*
 * Converts TicketOwner to and from a JSON object with the keys last_name, first_name and
 * birth_date. One String adapter serves all three fields in both directions.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class TicketOwnerJsonAdapter(
	moshi: Moshi
) : JsonAdapter<TicketOwner>() {
	/**
	 * Key indexes 0, 1 and 2 in this list are the branch numbers that selectName returns in
	 * fromJson.
	 */
	private val options: Options = Options.of("last_name", "first_name", "birth_date")

	/**
	 * The "lastName" label is passed to Moshi when fetching the adapter, yet this adapter reads
	 * all three fields.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastName")

	/**
	 * 33 is the exact length of "GeneratedJsonAdapter(TicketOwner)": 21 + 11 + 1.
	 */
	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("TicketOwner").append(')')
	}

	override fun fromJson(reader: JsonReader): TicketOwner {
		var lastName: String? = null
		var firstName: String? = null
		var birthDate: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value. An explicit JSON null throws at once.
			// Unlisted keys return -1 and are skipped along with their values.
			when (reader.selectName(options)) {
				0 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
						"last_name", reader)
				1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
						"first_name", reader)
				2 -> birthDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthDate",
						"birth_date", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Any key absent from the object throws here, after the whole object has been consumed.
		return TicketOwner(
			lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
			firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
			birthDate = birthDate ?: throw Util.missingProperty("birthDate", "birth_date", reader)
		)
	}

	/**
	 * Writes the three keys in a fixed order. A null value is rejected, not written as JSON null.
	 */
	override fun toJson(writer: JsonWriter, value_: TicketOwner?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("last_name")
		stringAdapter.toJson(writer, value_.lastName)
		writer.name("first_name")
		stringAdapter.toJson(writer, value_.firstName)
		writer.name("birth_date")
		stringAdapter.toJson(writer, value_.birthDate)
		writer.endObject()
	}
}
