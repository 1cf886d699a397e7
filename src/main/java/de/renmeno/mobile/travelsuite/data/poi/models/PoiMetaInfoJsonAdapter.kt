/*
 * Reads and writes PoiMetaInfo as a JSON object with two optional keys. The product line goes to
 * its own adapter and the data map to Moshi's generic map adapter. Unknown keys are skipped, and
 * missing keys leave the property null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PoiMetaInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiMetaInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("productline", "data")

    private val nullableJsonPoiProductlineAdapter: JsonAdapter<JsonPoiProductline?> =
            moshi.adapter(JsonPoiProductline::class.java, emptySet(), "productline")

    /**
     * With Any as the value type, nested values come back in Moshi's generic forms: maps, lists,
     * strings, booleans and numbers as Double. For example, 3 reads as 3.0.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "data")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("PoiMetaInfo").append(')') }

    override fun fromJson(reader: JsonReader): PoiMetaInfo {
    var _reader = reader
        var productline: JsonPoiProductline? = null
        var `data`: Map<String, Any>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // Indices 0 and 1 follow the order of names in options, and -1 marks a key not listed
            // there.
            when (_reader.selectName(options)) {
                0 -> productline = nullableJsonPoiProductlineAdapter.fromJson(_reader)
                1 -> `data` = nullableMapOfStringAnyAdapter.fromJson(_reader)
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }

        _reader.endObject()
        return PoiMetaInfo(
                productline = productline,
                `data` = `data`
                )
    }

    override fun toJson(writer: JsonWriter, value_: PoiMetaInfo?): Unit {
        // A null input throws instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var _writer = writer
        _writer.beginObject()
        _writer.name("productline")
        nullableJsonPoiProductlineAdapter.toJson(_writer, value_.productline)
        _writer.name("data")
        nullableMapOfStringAnyAdapter.toJson(_writer, value_.`data`)
        _writer.endObject()
    }
}
