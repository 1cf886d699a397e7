/*
 * Converts a PoiPriceItem to and from a JSON object with Moshi. Each property's value is read and
 * written by an adapter for its type, fetched once from the Moshi instance at construction.
 * fromJson matches names against a fixed table, keeps each value in a local and builds the item
 * after the closing brace. toJson writes all nine names in one fixed order, whatever the item
 * holds.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiPriceItemJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceItem>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so changing
     * the order means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "priceCategory",
            "price",
            "priceOnline",
            "currency",
            "ageFrom",
            "ageTo",
            "amountChildren",
            "amountAdults",
            "description"
        )
    private val nullablePoiPriceCategoryAdapter: JsonAdapter<PoiPriceCategory?> =
        moshi.adapter(
            PoiPriceCategory::class.java,
            emptySet(), "priceCategory"
        )
    /**
     * Both price and priceOnline use this one adapter, since they share the Double type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(), "price"
        )
    private val nullablePoiPriceCurrencyAdapter: JsonAdapter<PoiPriceCurrency?> =
        moshi.adapter(
            PoiPriceCurrency::class.java,
            emptySet(), "currency"
        )
    /**
     * ageFrom, ageTo, amountChildren and amountAdults all use this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "ageFrom"
        )
    /**
     * The type is requested as MutableMap<String, String> and exposed as a read-only Map, so
     * callers see only the Map interface.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "description"
        )

    /**
     * The capacity of 34 fits the whole result: 21 characters for "GeneratedJsonAdapter(", 12 for
     * "PoiPriceItem" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PoiPriceItem").append(')')
    }

    /**
     * Every property is optional. A missing name or an explicit JSON null leaves its local at
     * null, a repeated name keeps the last value, and {} gives an item with all nine properties
     * null.
     */
    override fun fromJson(reader: JsonReader): PoiPriceItem {
        var priceCategory: PoiPriceCategory? = null
        var price: Double? = null
        var priceOnline: Double? = null
        var currency: PoiPriceCurrency? = null
        var ageFrom: Int? = null
        var ageTo: Int? = null
        var amountChildren: Int? = null
        var amountAdults: Int? = null
        var description: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 when the name
            // is not in the table.
            when (reader.selectName(options)) {
                0 -> priceCategory = nullablePoiPriceCategoryAdapter.fromJson(reader)
                1 -> price = nullableDoubleAdapter.fromJson(reader)
                2 -> priceOnline = nullableDoubleAdapter.fromJson(reader)
                3 -> currency = nullablePoiPriceCurrencyAdapter.fromJson(reader)
                4 -> ageFrom = nullableIntAdapter.fromJson(reader)
                5 -> ageTo = nullableIntAdapter.fromJson(reader)
                6 -> amountChildren = nullableIntAdapter.fromJson(reader)
                7 -> amountAdults = nullableIntAdapter.fromJson(reader)
                8 -> description = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The loop ends only when no names remain, so the reader is at the closing brace here.
        reader.endObject()
        return PoiPriceItem(
            priceCategory = priceCategory,
            price = price,
            priceOnline = priceOnline,
            currency = currency,
            ageFrom = ageFrom,
            ageTo = ageTo,
            amountChildren = amountChildren,
            amountAdults = amountAdults,
            description = description
        )
    }

    /**
     * A null item is rejected because only the nullSafe() wrapper handles nulls. Null properties
     * still get their names written, and the writer's serializeNulls setting decides whether they
     * appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: PoiPriceItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("priceCategory")
        nullablePoiPriceCategoryAdapter.toJson(writer, value_.priceCategory)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("priceOnline")
        nullableDoubleAdapter.toJson(writer, value_.priceOnline)
        writer.name("currency")
        nullablePoiPriceCurrencyAdapter.toJson(writer, value_.currency)
        writer.name("ageFrom")
        nullableIntAdapter.toJson(writer, value_.ageFrom)
        writer.name("ageTo")
        nullableIntAdapter.toJson(writer, value_.ageTo)
        writer.name("amountChildren")
        nullableIntAdapter.toJson(writer, value_.amountChildren)
        writer.name("amountAdults")
        nullableIntAdapter.toJson(writer, value_.amountAdults)
        writer.name("description")
        nullableMapOfStringStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
