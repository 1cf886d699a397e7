/*
 * Converts a SerializableLatLon to and from a JSON object with "latitude" and "longitude" number
 * fields. fromJson accepts the fields in any order, skips unknown names, and throws if either
 * field is null or absent. toJson writes both fields in a fixed order and rejects a null value. A
 * single Double adapter from the given Moshi instance reads and writes both values.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SerializableLatLonJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SerializableLatLon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "latitude")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("SerializableLatLon").append(')') }

    override fun fromJson(reader: JsonReader): SerializableLatLon {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the field's index in options (0 for latitude, 1 for longitude) or
            // -1 for any other name, whose value is then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude", "longitude", reader)
            }
        }
        reader.endObject()
        // A repeated key keeps the last value read, and a missing key throws only after the whole
        // object has been read.
        return SerializableLatLon(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: SerializableLatLon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
