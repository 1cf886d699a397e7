/*
 * Decodes and encodes PoiPriceDefinition, requiring priceItems and treating description as
 * optional. Each element of priceItems is decoded by whatever adapter Moshi supplies for
 * PoiPriceItem, called from inside the list adapter. Both member adapters are resolved once at
 * construction and reused on every call.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PoiPriceDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceDefinition>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("priceItems", "description")
    @JvmField
    val listOfPoiPriceItemAdapter: JsonAdapter<List<PoiPriceItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PoiPriceItem::class.java), emptySet(), "priceItems")
    @JvmField
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "description")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PoiPriceDefinition").append(')') }

    override fun fromJson(reader: JsonReader): PoiPriceDefinition {
        var priceItems: List<PoiPriceItem>? = null
        var description: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> priceItems = listOfPoiPriceItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceItems", "priceItems", reader)
                // Unlike priceItems, a JSON null here is kept as null, and a missing key also
                // leaves description null.
                1 -> description = nullableMapOfStringStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only priceItems is checked: {"description":{}} throws a missing-property error, while
        // {"priceItems":[]} yields an empty list and a null description.
        return PoiPriceDefinition(
            priceItems = priceItems ?: throw Util.missingProperty("priceItems", "priceItems", reader),
            description = description
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PoiPriceDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceItems")
        listOfPoiPriceItemAdapter.toJson(writer, value_.priceItems)
        writer.name("description")
        nullableMapOfStringStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
