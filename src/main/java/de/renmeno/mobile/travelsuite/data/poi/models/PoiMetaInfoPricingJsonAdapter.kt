/*
 * Parses PoiMetaInfoPricing from a JSON object whose only required key is priceLists and ignores
 * any other keys. A missing key and an explicit null are told apart, and both fail the read.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PoiMetaInfoPricingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiMetaInfoPricing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("priceLists")

    private val listOfPoiPriceListAdapter: JsonAdapter<List<PoiPriceList>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PoiPriceList::class.java),
            emptySet(), "priceLists")

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append("PoiMetaInfoPricing").append(')') }

    override fun fromJson(reader: JsonReader): PoiMetaInfoPricing {
    var _reader = reader
        // Kept nullable so that, after the loop, null means the key never appeared.
        var priceLists: List<PoiPriceList>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit "priceLists": null throws here through Util.unexpectedNull, while an
                // empty array is accepted as an empty list.
                0 -> priceLists = listOfPoiPriceListAdapter.fromJson(_reader)?: throw Util.unexpectedNull("priceLists",
                        "priceLists", _reader)
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }

        _reader.endObject()
        return PoiMetaInfoPricing(
                priceLists = priceLists ?: throw Util.missingProperty("priceLists", "priceLists", _reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: PoiMetaInfoPricing?): Unit {
        // Writing a null value throws; wrap the adapter with nullSafe() to emit null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var _writer = writer
        _writer.beginObject()
        _writer.name("priceLists")
        listOfPoiPriceListAdapter.toJson(_writer, value_.priceLists)
        _writer.endObject()
    }
}
