/*
 * Reads and writes PoiPriceCategory as a JSON object with one known key, i18nName, holding a
 * string-to-string map. The map adapter is resolved once from Moshi at construction and reused by
 * fromJson and toJson.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PoiPriceCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceCategory>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("i18nName")
    @JvmField
    val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "name")

    /**
     * Capacity 38 matches the output: 21 prefix characters, 16 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PoiPriceCategory").append(')') }

    override fun fromJson(reader: JsonReader): PoiPriceCategory {
        var name: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are not yet consumed, so skipName must run before
            // skipValue; a repeated i18nName keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here and a missing key fails after the loop, while an
                // empty map is accepted.
                0 -> name = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "i18nName", reader)
            }
        }
        reader.endObject()
        return PoiPriceCategory(
            name = name ?: throw Util.missingProperty("name", "i18nName", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PoiPriceCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i18nName")
        mapOfStringStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
