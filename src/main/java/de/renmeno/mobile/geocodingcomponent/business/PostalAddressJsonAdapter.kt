/*
 * Converts PostalAddress to and from a JSON object whose keys are the six property names. fromJson
 * collects each value into a local variable, matching keys by their index in options, and builds
 * the address only after the object closes, so key order in the input does not matter. toJson
 * writes the six keys in a fixed order. The string and map adapters are looked up once from the
 * Moshi instance at construction and reused for every call.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostalAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostalAddress>() {
    /**
     * Indexes 0 to 5 here are the branch numbers in fromJson, so adding or reordering names
     * requires the same change there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("street", "houseNumber",
          "formattedStreet", "isoCountryCode", "isoStateCode", "featuresData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "street")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "isoCountryCode")

    private val nullableMapOfFeatureTypeAndAddressContextAdapter:
            JsonAdapter<Map<FeatureType, AddressContext>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, FeatureType::class.java,
          AddressContext::class.java), emptySet(), "featuresData")

    override fun fromJson(reader: JsonReader): PostalAddress {
        var street: String? = null
        var houseNumber: String? = null
        var formattedStreet: String? = null
        var isoCountryCode: String? = null
        var isoStateCode: String? = null
        var featuresData: Map<FeatureType, AddressContext>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options; if a key repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> street = nullableStringAdapter.fromJson(reader)
                1 -> houseNumber = nullableStringAdapter.fromJson(reader)
                2 -> formattedStreet = nullableStringAdapter.fromJson(reader)
                // isoCountryCode and featuresData are non-null properties, so an explicit JSON
                // null fails here with the offending path, while the other three strings accept
                // null.
                3 -> isoCountryCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isoCountryCode",
                              "isoCountryCode", reader)
                4 -> isoStateCode = nullableStringAdapter.fromJson(reader)
                5 -> featuresData =
                        (nullableMapOfFeatureTypeAndAddressContextAdapter.fromJson(reader)
                              ?: throw Util.unexpectedNull("featuresData", "featuresData", reader))
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null: optional strings stay null, while a
        // missing isoCountryCode or featuresData throws instead of building a partial address.
        return PostalAddress(
                street,
                houseNumber,
                formattedStreet,
                isoCountryCode ?: throw Util.missingProperty("isoCountryCode", "isoCountryCode", reader), 
                isoStateCode,
                featuresData ?: throw Util.missingProperty("featuresData", "featuresData", reader) 
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostalAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("formattedStreet")
        nullableStringAdapter.toJson(writer, value_.formattedStreet)
        writer.name("isoCountryCode")
        stringAdapter.toJson(writer, value_.isoCountryCode)
        writer.name("isoStateCode")
        nullableStringAdapter.toJson(writer, value_.isoStateCode)
        writer.name("featuresData")
        nullableMapOfFeatureTypeAndAddressContextAdapter.toJson(writer, value_.featuresData)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length: 21 characters of prefix, 13 of the class name and 1 closing
        // parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("PostalAddress").append(')')
        }
    }
}
