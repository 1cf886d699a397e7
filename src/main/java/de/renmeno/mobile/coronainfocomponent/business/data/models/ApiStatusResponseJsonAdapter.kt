/*
 * Converts ApiStatusResponse to and from a JSON object whose only known key is "status". The
 * ApiStatus conversion goes to whatever adapter the Moshi instance supplies, which is looked up
 * once in the constructor. Other keys are ignored on read.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import corona.info.component.business.data.models.enums.ApiStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ApiStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiStatusResponse>() {
	private val options: JsonReader.Options = JsonReader.Options.of("status")
	private val statusAdapter: JsonAdapter<ApiStatus> = moshi.adapter(ApiStatus::class.java, kotlin.collections.emptySet(), "status")

	override fun fromJson(reader: JsonReader): ApiStatusResponse {
		var status: ApiStatus? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A status that is present but null throws unexpectedNull immediately, and any
				// other key is skipped.
				0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
				else -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing status throws missingProperty, so every returned object carries a status.
		return ApiStatusResponse(status ?: throw Util.missingProperty("status", "status", reader))
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value_: ApiStatusResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("status")
		statusAdapter.toJson(writer, value_.status)
		writer.endObject()
	}

	override fun toString(): String {
		// The capacity only sizes the builder; the result is always
		// GeneratedJsonAdapter(ApiStatusResponse).
		val sb = StringBuilder(40)
		sb.append("GeneratedJsonAdapter(").append("ApiStatusResponse").append(')')
		return sb.toString()
	}
}
