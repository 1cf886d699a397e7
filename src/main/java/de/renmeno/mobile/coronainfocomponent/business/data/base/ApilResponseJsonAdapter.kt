/*
 * Reads and writes ApilResponse<T> as a JSON object. Each property is handed to a Moshi adapter
 * that is built once in the constructor. The single type argument in types selects the adapter for
 * Data. fromJson matches keys by their index in options, and toJson always writes the three keys
 * in a fixed order.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Type

class ApilResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApilResponse<T>>() {
	init {
		// Moshi passes the type arguments of the requested ApilResponse type, and exactly one is
		// needed, for T; otherwise construction throws IllegalArgumentException.
		require(types.size == 1) {
			"TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
		}
	}

	/**
	 * The indexes 0, 1 and 2 of these names are the branch numbers in fromJson, so reordering the
	 * names means reordering those branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("Data", "Success", "Messages")
	private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], kotlin.collections.emptySet(), "data")
	private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "success")
	private val messagesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "messages")

	override fun fromJson(reader: JsonReader): ApilResponse<T> {
		var data: T? = null
		var success: Boolean? = null
		var messages: List<String>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> data = dataAdapter.fromJson(reader)
				// An explicit JSON null for Success or Messages throws at once, while a null Data
				// is accepted.
				1 -> success = successAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "Success", reader)
				2 -> messages = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages", "Messages", reader)
				else -> {
					// Unknown keys are skipped together with their values, so extra fields do not
					// fail parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// Success and Messages must have appeared by now; if either is absent, missingProperty
		// throws and names the JSON key.
		reader.endObject()
		// "Data" is not required and may stay null
		return ApilResponse(data as T, success ?: throw Util.missingProperty("success", "Success", reader), messages ?: throw Util.missingProperty("messages", "Messages", reader))
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value_: ApilResponse<T>?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("Data")
		dataAdapter.toJson(writer, value_.data)
		writer.name("Success")
		successAdapter.toJson(writer, value_.success)
		writer.name("Messages")
		messagesAdapter.toJson(writer, value_.messages)
		writer.endObject()
	}

	override fun toString(): String {
		val sb = StringBuilder(38)
		sb.append("GeneratedJsonAdapter(").append("ApilResponse").append(')')
		return sb.toString()
	}
}
