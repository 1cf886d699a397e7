/*
 * Maps PoiPriceDefinition to a JSON object with a required priceItems array and an optional
 * description map, each handled by an adapter fetched from Moshi at construction. The two fields
 * differ in strictness: priceItems must be present and non-null, while description may be absent
 * or null and then stays null. toJson writes priceItems first and description second.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiPriceDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceDefinition>() {

    /**
     * The capacity 40 is 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("PoiPriceDefinition")
        append(')')
    }

    /**
     * Index 0 is priceItems and index 1 is description, matching the when branches below.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("priceItems", "description")

    private val listOfPoiPriceItemAdapter: JsonAdapter<List<PoiPriceItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, PoiPriceItem::class.java), emptySet(), "priceItems")

    /**
     * It is typed nullable so that a JSON null for description becomes null instead of an error.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "description")

    override fun fromJson(reader: JsonReader): PoiPriceDefinition {
        // Read each known property into a local; unknown names are skipped.
        reader.beginObject()
        var local_priceItems: List<PoiPriceItem>? = null
        var local_description: Map<String, String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val priceItemsValue = listOfPoiPriceItemAdapter.fromJson(reader)
                    if (priceItemsValue == null) {
                        throw Util.unexpectedNull("priceItems", "priceItems", reader)
                    }
                    local_priceItems = priceItemsValue
                }
                1 -> {
                    // There is no null check because null is a valid value; a later description
                    // key replaces an earlier one.
                    local_description = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Only priceItems is required, so {"priceItems":[]} gives an empty list and a null
        // description.
        if (local_priceItems == null) {
            throw Util.missingProperty("priceItems", "priceItems", reader)
        }

        return PoiPriceDefinition(local_priceItems, local_description)
    }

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
