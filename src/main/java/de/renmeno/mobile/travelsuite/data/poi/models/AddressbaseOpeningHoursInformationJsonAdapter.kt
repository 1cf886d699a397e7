/*
 * Reads and writes an AddressbaseOpeningHoursInformation as a JSON object with one known key. The
 * nested value goes to the adapter that Moshi supplies for OpeningHoursInformation. Both the
 * options table and that adapter are built once per instance and are reused for reading and
 * writing.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressbaseOpeningHoursInformationJsonAdapter(moshi: Moshi) : JsonAdapter<AddressbaseOpeningHoursInformation>() {
    /**
     * For this table, selectName returns 0 on the openingHoursInformation key and -1 on any other
     * key.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("openingHoursInformation")

    @JvmField
    val nullableOpeningHoursInformationAdapter: JsonAdapter<OpeningHoursInformation?> =
        moshi.adapter(OpeningHoursInformation::class.java, emptySet(), "openingHoursInformation")

    override fun toString(): String = "GeneratedJsonAdapter(AddressbaseOpeningHoursInformation)"

    override fun fromJson(reader: JsonReader): AddressbaseOpeningHoursInformation {
        var openingHoursInformation: OpeningHoursInformation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key or an explicit JSON null both leave the field null, and no error
                // is raised.
                0 -> openingHoursInformation = nullableOpeningHoursInformationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddressbaseOpeningHoursInformation(
            openingHoursInformation = openingHoursInformation
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressbaseOpeningHoursInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("openingHoursInformation")
        // The key is always named here. Whether a null value is actually emitted depends on the
        // writer's serializeNulls setting.
        nullableOpeningHoursInformationAdapter.toJson(writer, value_.openingHoursInformation)
        writer.endObject()
    }
}
