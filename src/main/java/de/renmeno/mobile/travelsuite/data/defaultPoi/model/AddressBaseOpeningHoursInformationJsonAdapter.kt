/*
 * Reads and writes AddressBaseOpeningHoursInformation as a JSON object with one field, handing the
 * nested value to Moshi's adapter for OpeningHoursInformation.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressBaseOpeningHoursInformationJsonAdapter(moshi: Moshi) : JsonAdapter<AddressBaseOpeningHoursInformation>() {

    /**
     * Index 0 of these options is the only name matched; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("openingHoursInformation")
    private val nullableOpeningHoursInformationAdapter: JsonAdapter<OpeningHoursInformation?> = moshi.adapter(OpeningHoursInformation::class.java, emptySet(), "openingHoursInformation")

    override fun fromJson(reader: JsonReader): AddressBaseOpeningHoursInformation {
        var openingHoursInformation: OpeningHoursInformation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value wins; if it never appears, the field
                // stays null.
                0 -> openingHoursInformation = nullableOpeningHoursInformationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddressBaseOpeningHoursInformation(openingHoursInformation)
    }

    override fun toJson(writer: JsonWriter, value_: AddressBaseOpeningHoursInformation?) {
        if (value_ == null) {
            // A null top-level value is rejected here; wrapping the adapter with nullSafe() lets
            // null be written instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openingHoursInformation")
        nullableOpeningHoursInformationAdapter.toJson(writer, value_.openingHoursInformation)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(56) {
            append("GeneratedJsonAdapter(")
                .append("AddressBaseOpeningHoursInformation")
                .append(')')
        }
    }
}
