/*
 * Converts PoiPriceCurrency to and from a JSON object whose only recognised key is i18nName,
 * decoded as a string-to-string map into name. Both directions share the map adapter fetched from
 * Moshi when this adapter is constructed.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PoiPriceCurrencyJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceCurrency>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("i18nName")
    @JvmField
    val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "name")

    /**
     * 38 is the exact length of the built string: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PoiPriceCurrency").append(')') }

    override fun fromJson(reader: JsonReader): PoiPriceCurrency {
        var name: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is i18nName; -1 means an unrecognised key that is still pending, so skipName
            // consumes it before skipValue drops its value, whatever its shape.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "i18nName", reader)
            }
        }
        reader.endObject()
        // name is still null here only if i18nName never appeared, which is reported as a missing
        // property rather than as a null value.
        return PoiPriceCurrency(
            name = name ?: throw Util.missingProperty("name", "i18nName", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PoiPriceCurrency?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i18nName")
        mapOfStringStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
