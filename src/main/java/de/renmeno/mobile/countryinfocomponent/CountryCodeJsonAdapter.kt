/*
 * Maps CountryCode to and from a JSON object with keys "APICountryCode", "ISO2" and "flag",
 * sharing one nullable String adapter for all three. Every property is nullable and has no
 * default, so reading needs no missing-field tracking and calls the constructor directly.
 */
package de.renmeno.mobile.countryinfocomponent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryCodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("APICountryCode", "ISO2", "flag")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adacInternalCode")

    override fun fromJson(reader: JsonReader): CountryCode {
        var adacInternalCode: String? = null
        var iso2: String? = null
        var flag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order given to Options.of. Unknown keys are skipped, and a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adacInternalCode = stringAdapter.fromJson(reader)
                1 -> iso2 = stringAdapter.fromJson(reader)
                2 -> flag = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing key and an explicit null both leave that property null; for example,
        // {"ISO2":"DE"} gives CountryCode(null, "DE", null).
        return CountryCode(adacInternalCode, iso2, flag)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CountryCode?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All three names are written even when their values are null.
        writer.beginObject()
        writer.name("APICountryCode")
        stringAdapter.toJson(writer, value_.adacInternalCode)
        writer.name("ISO2")
        stringAdapter.toJson(writer, value_.iso2)
        writer.name("flag")
        stringAdapter.toJson(writer, value_.flag)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("CountryCode").append(')')
        }
}
