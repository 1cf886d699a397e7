/*
 * Converts PrefixInfo to and from a JSON object through Moshi. fromJson reads keys in any order
 * and routes each value, by its index in the name table, to a shared String, Boolean or Int
 * adapter. It skips unknown keys and constructs the result from what it collected, so missing keys
 * stay null. toJson writes all seven keys in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.prefixes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PrefixInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PrefixInfo>() {
    /**
     * This order defines the indices tested in fromJson: "featuredOrder" is 5 and is read as an
     * Int.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("countryName", "ISO2", "ISO3", "flag", "featured",
                    "featuredOrder", "PhoneCountryCode")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "countryName")

    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "featured")

    /**
     * The Int is boxed, so a JSON null leaves featuredOrder null, while a non-integer number such
     * as 2.5 makes this adapter throw.
     */
    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "featuredOrder")

    override fun fromJson(reader: JsonReader): PrefixInfo {
        var countryName: String? = null
        var iso2: String? = null
        var iso3: String? = null
        var flag: String? = null
        var featured: Boolean? = null
        var featuredOrder: Int? = null
        var phoneCountryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> countryName = stringAdapter.fromJson(reader)
                1 -> iso2 = stringAdapter.fromJson(reader)
                2 -> iso3 = stringAdapter.fromJson(reader)
                3 -> flag = stringAdapter.fromJson(reader)
                4 -> featured = booleanAdapter.fromJson(reader)
                5 -> featuredOrder = integerAdapter.fromJson(reader)
                6 -> phoneCountryCode = stringAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value of an unmatched key are consumed to keep the
                    // reader aligned with the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each match overwrites the local variable.
        return PrefixInfo(countryName, iso2, iso3, flag, featured, featuredOrder, phoneCountryCode)
    }

    override fun toJson(writer: JsonWriter, value: PrefixInfo?) {
        // Null input throws, so wrap this adapter with nullSafe() to allow writing nullable
        // PrefixInfo values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryName")
        stringAdapter.toJson(writer, value.countryName)
        writer.name("ISO2")
        stringAdapter.toJson(writer, value.iso2)
        writer.name("ISO3")
        stringAdapter.toJson(writer, value.iso3)
        writer.name("flag")
        stringAdapter.toJson(writer, value.flag)
        writer.name("featured")
        booleanAdapter.toJson(writer, value.featured)
        writer.name("featuredOrder")
        integerAdapter.toJson(writer, value.featuredOrder)
        writer.name("PhoneCountryCode")
        stringAdapter.toJson(writer, value.phoneCountryCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PrefixInfo)"
    }
}
