/*
 * Reads and writes PoiResponse as a JSON object whose one field, "Data", is handed to the
 * PoiResponseData adapter that the given Moshi instance returns at construction. Reading skips
 * unknown names and throws if "Data" is absent or null. Writing emits only "Data" and refuses a
 * null value.
 */
package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class PoiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiResponse>() {
    private val options: Options = Options.of(
        "Data"
    )

    private val poiResponseDataAdapter: JsonAdapter<PoiResponseData> = moshi.adapter(
        PoiResponseData::class.java,
        emptySet(), "data"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(PoiResponse)")
    }

    override fun fromJson(reader: JsonReader): PoiResponse {
        var data: PoiResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null under "Data" throws here; the error names the property "data_"
                // and the JSON key "Data".
                0 -> data = poiResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "Data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point without ever seeing "Data" leaves data null, which raises a
        // missing-property error instead of building a response.
        return PoiResponse(
            data
                ?: throw Util.missingProperty("data_", "Data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Data")
        poiResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
