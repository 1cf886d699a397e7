/*
 * Reads and writes PoiPriceCategory as a JSON object whose only known key is i18nName, stored in
 * the name property. The map is handled by a Map<String, String> adapter taken from Moshi at
 * construction. A missing key or an explicit null fails, and other keys are skipped.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiPriceCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceCategory>() {

    /**
     * The capacity 38 is 21 + 16 + 1 characters, which is exactly the finished string.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PoiPriceCategory")
        append(')')
    }

    private val options: JsonReaderOptions = JsonReaderOptions.of("i18nName")

    /**
     * The last argument is the Kotlin property name, while the key actually read and written is
     * i18nName.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "name")

    override fun fromJson(reader: JsonReader): PoiPriceCategory {
        // Read each known property into a local; unknown names are skipped.
        reader.beginObject()
        var local_i18nName: Map<String, String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val i18nNameValue = mapOfStringStringAdapter.fromJson(reader)
                    if (i18nNameValue == null) {
                        // Both the property name and the JSON key are passed, together with the
                        // reader, so the error can point to either one.
                        throw Util.unexpectedNull("name", "i18nName", reader)
                    }
                    local_i18nName = i18nNameValue
                }
                -1 -> {
                    // An unmatched name is still unread after selectName, so the name is skipped
                    // first and its value after it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Checked after endObject, so an input such as {"other":1} is read to its end and then
        // rejected here.
        if (local_i18nName == null) {
            throw Util.missingProperty("name", "i18nName", reader)
        }

        return PoiPriceCategory(local_i18nName)
    }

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
