/*
 * Converts JsonPoiCategory to and from a JSON object, with id required and the name map optional.
 * fromJson keeps the id in a nullable local so it can tell an absent id, reported after the object
 * ends, from an explicit null, reported at once.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class JsonPoiCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JsonPoiCategory>() {

    private val options: JsonReaderOptions = JsonReaderOptions.of("id", "i18nName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Map of string keys to string values; a null or missing i18nName leaves name null.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "name")

    override fun fromJson(reader: JsonReader): JsonPoiCategory {
        reader.beginObject()
        var id: Int? = null
        var name: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are dropped together with their values, so unknown
                    // fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here throws at once rather than leaving the field unset.
                0 ->
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "id", reader)

                1 ->
                    name = nullableMapOfStringStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return JsonPoiCategory(
            id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonPoiCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id is written first, then the map, in the same key order as options.
        intAdapter.toJson(writer, value_.id)
        writer.name("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiCategory)"
}
