/*
 * Converts PoiDataProvider to and from a JSON object whose five keys id, name, importSource, url
 * and logo match the property names. All five go through one String adapter taken from Moshi.
 * fromJson fills local variables key by key and builds the object only after endObject. toJson
 * emits every key in the same fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiDataProviderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiDataProvider>() {
    /**
     * selectName returns the matched key's position in this list, so the order must stay in step
     * with the when branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "importSource", "url", "logo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(PoiDataProvider)"

    override fun fromJson(reader: JsonReader): PoiDataProvider {
        // Keys missing from the input leave these locals null, so the matching properties end up
        // null.
        var id: String? = null
        var name: String? = null
        var importSource: String? = null
        var url: String? = null
        var logo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> importSource = nullableStringAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                4 -> logo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched key, so the key is skipped first;
                    // skipValue then drops its whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, ready for whatever
        // encloses it.
        reader.endObject()
        return PoiDataProvider(
            id = id,
            name = name,
            importSource = importSource,
            url = url,
            logo = logo,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PoiDataProvider?,
    ) {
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
}
