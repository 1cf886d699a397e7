/*
 * Converts CoronaDataSource to and from a JSON object with the keys "name", "description" and
 * "url". One String adapter, obtained from Moshi at construction, serves all three fields.
 * fromJson collects them in any key order and builds the object only after the JSON object closes.
 * toJson always writes them in that fixed order.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class CoronaDataSourceJsonAdapter(moshi: Moshi) : JsonAdapter<CoronaDataSource>() {

	private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "url")

	/**
	 * Shared by all three properties, since each is a plain String.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

	override fun fromJson(reader: JsonReader): CoronaDataSource {
		var name: String? = null
		var description: String? = null
		var url: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value, and an explicit null for any field
			// throws unexpectedNull.
			when (reader.selectName(options)) {
				0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
				1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
				2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
				else -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absent fields are checked in argument order, so with both name and url missing, the
		// missingProperty error names name.
		return CoronaDataSource(name ?: throw Util.missingProperty("name", "name", reader), description ?: throw Util.missingProperty("description", "description", reader), url ?: throw Util.missingProperty("url", "url", reader))
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value_: CoronaDataSource?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("description")
		stringAdapter.toJson(writer, value_.description)
		writer.name("url")
		stringAdapter.toJson(writer, value_.url)
		writer.endObject()
	}

	override fun toString(): String {
		val sb = StringBuilder(34)
		sb.append("GeneratedJsonAdapter(").append("CoronaDataSource").append(')')
		return sb.toString()
	}
}
