/*
 * Reads and writes JsonPoiProductline with Moshi's streaming API; its single id field is optional
 * in both directions.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonPoiProductlineJsonAdapter(moshi: Moshi) : JsonAdapter<JsonPoiProductline>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null, unlike the
     * primitive int adapter that JsonPoiCategory uses for its required id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiProductline)"

    override fun fromJson(reader: JsonReader): JsonPoiProductline {
        var idValue: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key, a JSON null or {} all give id = null; {"id":7} gives 7.
                0 -> idValue = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonPoiProductline(id = idValue)
    }

    override fun toJson(writer: JsonWriter, value_: JsonPoiProductline?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // A null id goes to the nullable adapter instead of being rejected.
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
