package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Converts to JSON / Converts from JSON
 * @param moshi - Moshi object to convert with
 */
class CurrencyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CurrencyInfo>() {
    /**
     * The JSON names the reader selects from
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "fractionName", "symbol",
            "exchangeLot", "rateEurToLot", "rateLotToEur")

    /**
     * Using this to force the reader to treat values as String type
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Integer type is requested so that a JSON null gives a null exchangeLot instead of
     * failing as a primitive int would.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "exchangeLot")

    /**
     * Boxed Double for the same reason; this one adapter reads both rate fields.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rateEurToLot")

    /**
     * Converts from JSON to Object
     * @param reader - the JsonReader to read from
     * @return the class as an object
     */
    override fun fromJson(reader: JsonReader): CurrencyInfo {
        reader.beginObject()
        var name: String? = null
        var fractionName: String? = null
        var symbol: String? = null
        var exchangeLot: Int? = null
        var rateEurToLot: Double? = null
        var rateLotToEur: Double? = null

        // Every field is optional: a name that never appears leaves its value null, and a repeated
        // name keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Set name to the elements name
                    name = stringAdapter.fromJson(reader)
                }
                1 -> {
                    // Set fractionName to the elements fractionName
                    fractionName = stringAdapter.fromJson(reader)
                }
                2 -> {
                    symbol = stringAdapter.fromJson(reader)
                }
                3 -> {
                    exchangeLot = intAdapter.fromJson(reader)
                }
                4 -> {
                    rateEurToLot = doubleAdapter.fromJson(reader)
                }
                5 -> {
                    rateLotToEur = doubleAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order has to follow the CurrencyInfo
        // constructor's parameters.
        return CurrencyInfo(name, fractionName, symbol, exchangeLot, rateEurToLot, rateLotToEur)
    }

    /**
     * Converts from Object to JSON
     * @param writer - the JsonWriter to write to
     * @param value - an object to write out
     */
    override fun toJson(writer: JsonWriter, value: CurrencyInfo?) {
        // A null object is rejected rather than written; callers that need null output wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("fractionName")
        stringAdapter.toJson(writer, value.fractionName)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("exchangeLot")
        intAdapter.toJson(writer, value.exchangeLot)
        writer.name("rateEurToLot")
        doubleAdapter.toJson(writer, value.rateEurToLot)
        writer.name("rateLotToEur")
        doubleAdapter.toJson(writer, value.rateLotToEur)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(CurrencyInfo)": 20 + 1 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter")
        append('(')
        append("CurrencyInfo")
        append(')')
    }
}
