/*
 * Converts JsonPoiProductLine to and from a JSON object with an "id" member. fromJson walks the
 * members, reads "id" through a nullable Int adapter and discards any other member. toJson always
 * writes "id", even when its value is null.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

class JsonPoiProductLineJsonAdapter(moshi: Moshi) : JsonAdapter<JsonPoiProductLine>() {
    private val options: Options = Options.of("id")
    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which matches the
     * nullable Int? field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): JsonPoiProductLine {
        reader.beginObject()
        var id: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An object without "id", such as {"x":1}, yields JsonPoiProductLine(null).
        return JsonPoiProductLine(id)
    }

    override fun toJson(writer: JsonWriter, value_: JsonPoiProductLine?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiProductLine)"
}
