/*
 * Reads and writes FuelInfo, whose two collections are both required. fromJson fills fuelEntries
 * and additionalInformation through collection adapters built from parameterized types. It rejects
 * a JSON null for either one at the point where that value is read. After the object closes, it
 * rejects any required key that never appeared. toJson writes both collections under their keys in
 * the same order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FuelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FuelInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fuelEntries", "additionalInformation")

    /**
     * Types.newParameterizedType builds the Collection<FuelEntry> type, so Moshi returns a
     * collection adapter that decodes each element with the FuelEntry adapter.
     */
    private val fuelEntriesAdapter: JsonAdapter<Collection<FuelEntry>> = moshi.adapter(Types.newParameterizedType(Collection::class.java, FuelEntry::class.java), emptySet(), "fuelEntries")

    private val additionalInformationAdapter: JsonAdapter<Collection<CountryInformationBodyContent>> = moshi.adapter(Types.newParameterizedType(Collection::class.java, CountryInformationBodyContent::class.java), emptySet(), "additionalInformation")

    override fun fromJson(reader: JsonReader): FuelInfo {
        reader.beginObject()
        var fuelEntries: Collection<FuelEntry>? = null
        var additionalInformation: Collection<CountryInformationBodyContent>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is a data error here because the property is non-null;
                    // unexpectedNull reports it with the reader's current path.
                    fuelEntries = fuelEntriesAdapter.fromJson(reader) ?: throw unexpectedNull("fuelEntries", "fuelEntries", reader)
                }
                1 -> {
                    additionalInformation = additionalInformationAdapter.fromJson(reader) ?: throw unexpectedNull("additionalInformation", "additionalInformation", reader)
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, including any
                    // nested arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only after endObject, so a missing key is reported once the whole
        // object has been consumed. When both keys are missing, fuelEntries is the one named.
        if (fuelEntries == null) {
            throw missingProperty("fuelEntries", "fuelEntries", reader)
        } else if (additionalInformation == null) {
            throw missingProperty("additionalInformation", "additionalInformation", reader)
        } else {
            // Both locals are known to be non-null here because of the checks above.
            return FuelInfo(
                    fuelEntries = fuelEntries,
                    additionalInformation = additionalInformation
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FuelInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fuelEntries")
        // Each collection is delegated to its element-aware adapter, which writes a JSON array.
        fuelEntriesAdapter.toJson(writer, value_.fuelEntries)
        writer.name("additionalInformation")
        additionalInformationAdapter.toJson(writer, value_.additionalInformation)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming this adapter's target type.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter")
        append('(')
        append("FuelInfo")
        append(')')
    }
}
