/*
 * Serializes PoiPriceCurrency as a JSON object with a single i18nName key, which maps to the name
 * property through a Map<String, String> adapter fetched from Moshi. Reading rejects an absent key
 * or a null value and ignores unknown keys. Writing always emits i18nName.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiPriceCurrencyJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceCurrency>() {

    /**
     * The capacity 38 matches 21 + 16 + 1 appended characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PoiPriceCurrency")
        append(')')
    }

    private val options: JsonReaderOptions = JsonReaderOptions.of("i18nName")

    /**
     * The fieldName argument is "name", the property, although the JSON key is i18nName.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "name")

    override fun fromJson(reader: JsonReader): PoiPriceCurrency {
        // Read each known property into a local; unknown names are skipped.
        reader.beginObject()
        var local_i18nName: Map<String, String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val i18nNameValue = mapOfStringStringAdapter.fromJson(reader)
                    if (i18nNameValue == null) {
                        // A literal null under i18nName is rejected here rather than stored.
                        throw Util.unexpectedNull("name", "i18nName", reader)
                    }
                    local_i18nName = i18nNameValue
                }
                -1 -> {
                    // The name has to be consumed before its value, because selectName does not
                    // read an unmatched name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A later duplicate i18nName replaces an earlier one, so this fails only when the key
        // never appeared.
        if (local_i18nName == null) {
            throw Util.missingProperty("name", "i18nName", reader)
        }

        return PoiPriceCurrency(local_i18nName)
    }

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
