/*
 * Converts PoiPriceItem to and from a JSON object with Moshi, one key per property. fromJson
 * matches each key against the options table, passes the value to the adapter for that property's
 * type, and keeps the result in a local variable. It builds the item only once the object ends.
 * toJson writes the same nine keys in a fixed order. The adapters are fetched once from the Moshi
 * instance in the constructor and reused on every call. Every property is optional, so a missing
 * key and a JSON null both leave it null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class PoiPriceItemJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceItem>() {
    /**
     * The position of each name here is the index that selectName returns, so this list must stay
     * in step with the branch numbers in fromJson; for example, "currency" is index 3 and
     * "description" is index 8.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "priceCategory", "price", "priceOnline", "currency",
        "ageFrom", "ageTo",
        "amountChildren", "amountAdults",
        "description"
    )

    val nullablePoiPriceCategoryAdapter: JsonAdapter<PoiPriceCategory?> = moshi.adapter(PoiPriceCategory::class.java, emptySet(), "priceCategory")
    /**
     * javaObjectType requests the boxed Double, so the adapter can carry null; this one instance
     * reads and writes both price and priceOnline.
     */
    val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")
    val nullablePoiPriceCurrencyAdapter: JsonAdapter<PoiPriceCurrency?> = moshi.adapter(PoiPriceCurrency::class.java, emptySet(), "currency")
    /**
     * This single boxed-Int adapter serves four properties: ageFrom, ageTo, amountChildren and
     * amountAdults.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ageFrom")
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(
                Map::class.java,
                String::class.java, String::class.java
            ), emptySet(), "description")
    override fun fromJson(reader: JsonReader): PoiPriceItem {
        reader.beginObject()

        var category: PoiPriceCategory? = null
        var price: Double? = null
        var priceOnline: Double? = null
        var currency: PoiPriceCurrency? = null
        var ageFrom: Int? = null
        var ageTo: Int? = null
        var amountChildren: Int? = null
        var amountAdults: Int? = null
        var description: Map<String, String>? = null

        while (reader.hasNext()) {
            // Each branch simply reassigns its local, so a key that appears twice keeps its last
            // value; for example, {"price": 12.5, "price": 9} yields price 9.0.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value; an unknown key such as "extra": 1 is dropped without
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    category = nullablePoiPriceCategoryAdapter.fromJson(reader)
                }

                1 -> {
                    price = nullableDoubleAdapter.fromJson(reader)
                }

                2 -> {
                    priceOnline = nullableDoubleAdapter.fromJson(reader)
                }

                3 -> {
                    currency = nullablePoiPriceCurrencyAdapter.fromJson(reader)
                }

                4 -> {
                    ageFrom = nullableIntAdapter.fromJson(reader)
                }

                5 -> {
                    ageTo = nullableIntAdapter.fromJson(reader)
                }

                6 -> {
                    amountChildren = nullableIntAdapter.fromJson(reader)
                }

                7 -> {
                    amountAdults = nullableIntAdapter.fromJson(reader)
                }

                8 -> {
                    description = nullableMapOfStringStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match the PoiPriceItem constructor.
        return PoiPriceItem(
            category,
            price,
            priceOnline,
            currency,
            ageFrom,
            ageTo,
            amountChildren,
            amountAdults,
            description
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiPriceItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null actually appears in the
        // output depends on the writer's serializeNulls setting.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoiPriceItem)"
    }
}
