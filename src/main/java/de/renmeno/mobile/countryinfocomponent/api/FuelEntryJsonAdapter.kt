/*
 * Reads and writes FuelEntry as a JSON object with the keys name, localName, priceLocalCurrency
 * and octan. Every field is nullable and has no default, so fromJson needs no presence tracking: a
 * key that is missing or null leaves that constructor argument null. The three string fields share
 * one adapter, and the price is read with the boxed Double type so the result fits the nullable
 * property.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Converts to JSON / Converts from JSON
 * @param moshi - Moshi object to convert with
 */
class FuelEntryJsonAdapter(moshi: Moshi) : JsonAdapter<FuelEntry>() {
    /**
     * The position of each name is the case index in fromJson's when, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "localName", "priceLocalCurrency", "octan")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "priceLocalCurrency")

    /**
     * Converts from JSON to Object
     * @param reader - the JsonReader to read from
     * @return the class as an object
     */
    override fun fromJson(reader: JsonReader): FuelEntry {
        reader.beginObject()
        var name: String? = null
        var localName: String? = null
        var priceLocalCurrency: Double? = null
        var octan: String? = null

        // If a key appears twice, the last value read wins; unknown keys are skipped in the -1
        // branch.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                }
                1 -> {
                    localName = stringAdapter.fromJson(reader)
                }
                2 -> {
                    priceLocalCurrency = doubleAdapter.fromJson(reader)
                }
                3 -> {
                    octan = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so they must match the constructor order name,
        // localName, priceLocalCurrency, octan.
        return FuelEntry(name, localName, priceLocalCurrency, octan)
    }

    /**
     * Converts from Object to JSON
     * @param writer - the JsonWriter to write to
     * @param value - an object to write out
     */
    override fun toJson(writer: JsonWriter, value: FuelEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, so JSON written here is read back by fromJson into
        // the same fields.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("localName")
        stringAdapter.toJson(writer, value.localName)
        writer.name("priceLocalCurrency")
        doubleAdapter.toJson(writer, value.priceLocalCurrency)
        writer.name("octan")
        stringAdapter.toJson(writer, value.octan)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming this adapter's target type.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter")
        append('(')
        append("FuelEntry")
        append(')')
    }
}
