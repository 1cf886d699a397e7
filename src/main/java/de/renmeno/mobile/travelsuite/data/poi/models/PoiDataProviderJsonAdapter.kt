/*
 * Converts PoiDataProvider to and from JSON with Moshi, using a single nullable string adapter for
 * all five fields. fromJson matches each key to its index in options, keeps the last value for a
 * repeated key and skips unknown keys. toJson writes the keys in the order id, name, importSource,
 * url, logo.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiDataProviderJsonAdapter(moshi: Moshi) :
    JsonAdapter<PoiDataProvider>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "importSource", "url", "logo")
    /**
     * This adapter is created once per instance and serves every string property, even though the
     * field name passed is id.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PoiDataProvider? {
        var id: String? = null
        var name: String? = null
        var importSource: String? = null
        var url: String? = null
        var logo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 4 follow the key order in options, so reordering either one without the
            // other assigns values to the wrong properties.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> importSource =
                    nullableStringAdapter.fromJson(reader)

                3 -> url = nullableStringAdapter.fromJson(reader)
                4 -> logo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its property null in the result.
        return PoiDataProvider(
            id,
            name,
            importSource,
            url,
            logo
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiDataProvider?) {
        // Only a non-null value can be written; callers that need JSON null must wrap the adapter
        // in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("importSource")
        nullableStringAdapter.toJson(writer, value_.importSource)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoiDataProvider)"
    }
}
