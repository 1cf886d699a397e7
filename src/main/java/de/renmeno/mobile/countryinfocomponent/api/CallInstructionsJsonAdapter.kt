/*
 * Converts between JSON objects and CallInstructions, using the property names themselves as keys.
 * fromJson sends each of the three values through one shared CountryInformationBodyContent adapter
 * and skips unknown keys. A missing key simply leaves its property null. The constructor has no
 * default values, so this adapter needs no mask and no reflection path. toJson writes the three
 * keys in the same order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * This class is generated with Moshis Codegen
 */
internal class CallInstructionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallInstructions>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "withinForeignCountry",
            "toForeignCountry",
            "fromForeignCountry",
        )

    /**
     * One nested adapter, obtained from Moshi once, serves all three properties. The
     * "withinForeignCountry" argument only labels the lookup.
     */
    private val countryInformationBodyContentAdapter: JsonAdapter<CountryInformationBodyContent?> =
        moshi.adapter(
            CountryInformationBodyContent::class.java,
            emptySet(),
            "withinForeignCountry",
        )

    /**
     * Capacity 38 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 16 for
     * "CallInstructions" and 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("CallInstructions")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): CallInstructions {
        reader.beginObject()
        var withinForeignCountry: CountryInformationBodyContent? = null
        var toForeignCountry: CountryInformationBodyContent? = null
        var fromForeignCountry: CountryInformationBodyContent? = null

        while (reader.hasNext()) {
            // If a key repeats, the last value wins. Any key outside the three names is skipped
            // together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> withinForeignCountry = countryInformationBodyContentAdapter.fromJson(reader)
                1 -> toForeignCountry = countryInformationBodyContentAdapter.fromJson(reader)
                2 -> fromForeignCountry = countryInformationBodyContentAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Keys that were absent or null both arrive here as null. The output gives no way to tell
        // the two cases apart.
        return CallInstructions(
            withinForeignCountry = withinForeignCountry,
            toForeignCountry = toForeignCountry,
            fromForeignCountry = fromForeignCountry,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CallInstructions?,
    ) {
        // Nulls are rejected. Nullable values must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("withinForeignCountry")
        countryInformationBodyContentAdapter.toJson(writer, value_.withinForeignCountry)

        writer.name("toForeignCountry")
        countryInformationBodyContentAdapter.toJson(writer, value_.toForeignCountry)

        writer.name("fromForeignCountry")
        countryInformationBodyContentAdapter.toJson(writer, value_.fromForeignCountry)

        writer.endObject()
    }
}
