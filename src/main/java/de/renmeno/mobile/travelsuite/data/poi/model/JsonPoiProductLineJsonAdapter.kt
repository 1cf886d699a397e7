package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonWriter as f0_2
import com.squareup.moshi.Moshi as o0_2
import com.squareup.moshi.JsonAdapter as t_2
import com.squareup.moshi.JsonReader.Options as x_2
import com.squareup.moshi.JsonReader as z_2

class JsonPoiProductLineJsonAdapter(moshi: o0_2) : t_2<JsonPoiProductLine>() {
    private val options: x_2 = x_2.of("id")
    /**
     * javaObjectType gives the boxed Integer, matching the nullable Int.
     */
    private val nullableIntAdapter: t_2<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: z_2): JsonPoiProductLine {
        reader.beginObject()
        var id: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // With no "id" key, id stays null.
                0 -> id = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return JsonPoiProductLine(id)
    }

    override fun toJson(writer: f0_2, value_: JsonPoiProductLine?) {
        // A null value throws here instead of writing anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 40 is the string's length: 21 + 18 + 1.
     */
    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiProductLine)"
}
