/*
 * Reads and writes PoiMetaInfo as a JSON object with an optional productline object and an
 * optional data map. Each property is delegated to an adapter that Moshi supplies at construction,
 * and any other property is skipped.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [PoiMetaInfo]
 */
class PoiMetaInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiMetaInfo>() {
    private val options = JsonReader.Options.of("productline", "data")
    private val nullableJsonPoiProductLineAdapter: JsonAdapter<JsonPoiProductLine?> =
        moshi.adapter(JsonPoiProductLine::class.java, emptySet(), "productLine")
    /**
     * Values typed as Any are built by Moshi's general object handling, so nested JSON arrives as
     * maps, lists, strings, doubles and booleans. For example, a number 3 in the data map comes
     * back as 3.0.
     */
    private val nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): PoiMetaInfo? {
        reader.beginObject()
        var productLine: JsonPoiProductLine? = null
        var data: Map<String, Any>? = null
        // Names are matched by their position in options: 0 is productline, 1 is data and -1 is
        // anything else. A repeated name keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productLine = nullableJsonPoiProductLineAdapter.fromJson(reader)
                1 -> data = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiMetaInfo(
            productLine = productLine,
            data = data,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiMetaInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, in the order productline then data.
        writer.beginObject()
        writer.name("productline")
        nullableJsonPoiProductLineAdapter.toJson(writer, value_.productLine)
        writer.name("data")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PoiMetaInfo)"
}
