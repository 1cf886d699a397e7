/*
 * Converts PoiMetaInfoPricing to and from a JSON object with one key, priceLists, and hands the
 * list itself to a List<PoiPriceList> adapter fetched from Moshi once at construction. fromJson
 * requires that key with a non-null value and skips every other key. toJson writes the key every
 * time.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiMetaInfoPricingJsonAdapter(moshi: Moshi) : JsonAdapter<PoiMetaInfoPricing>() {

    /**
     * The capacity 40 is 21 + 18 + 1, the lengths of the three appended pieces, so the builder
     * never has to grow.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("PoiMetaInfoPricing")
        append(')')
    }

    /**
     * selectName returns the index into this list, so 0 means priceLists; the when branches below
     * depend on this order.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("priceLists")

    private val listOfPoiPriceListAdapter: JsonAdapter<List<PoiPriceList>> = moshi.adapter(Types.newParameterizedType(List::class.java, PoiPriceList::class.java), emptySet(), "priceLists")

    override fun fromJson(reader: JsonReader): PoiMetaInfoPricing {
        // Read each known property into a local; unknown names are skipped.
        reader.beginObject()
        var local_priceLists: List<PoiPriceList>? = null

        while (reader.hasNext()) {
            // A repeated priceLists key overwrites the earlier value, and an empty array is
            // accepted as an empty list.
            when (reader.selectName(options)) {
                0 -> {
                    val priceListsValue = listOfPoiPriceListAdapter.fromJson(reader)
                    if (priceListsValue == null) {
                        throw Util.unexpectedNull("priceLists", "priceLists", reader)
                    }
                    local_priceLists = priceListsValue
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so it has to be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Reached for {} or for an object holding only unknown keys.
        if (local_priceLists == null) {
            throw Util.missingProperty("priceLists", "priceLists", reader)
        }

        return PoiMetaInfoPricing(local_priceLists)
    }

    override fun toJson(writer: JsonWriter, value_: PoiMetaInfoPricing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceLists")
        listOfPoiPriceListAdapter.toJson(writer, value_.priceLists)

        writer.endObject()
    }
}
