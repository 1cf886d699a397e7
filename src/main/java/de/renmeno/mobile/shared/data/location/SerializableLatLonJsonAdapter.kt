/*
 * Reads and writes SerializableLatLon as a JSON object with latitude and longitude fields, the
 * adapter class Moshi uses for the @JsonClass(generateAdapter = true) annotation. fromJson walks
 * the object's fields, matches each name against a prebuilt options table, and passes each number
 * to one shared Double adapter. Unknown fields are skipped, and both known fields must be present
 * with non-null values. toJson writes the same two names in a fixed order.
 */
package de.renmeno.mobile.shared.data.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SerializableLatLonJsonAdapter(moshi: Moshi) : JsonAdapter<SerializableLatLon>() {
    private val options: JsonReader.Options
    private val doubleAdapter: JsonAdapter<Double?>

    init {
        // The order sets the indices that selectName returns: 0 for latitude and 1 for longitude.
        options = JsonReader.Options.of("latitude", "longitude")
        doubleAdapter = moshi.adapter(Double::class.java, emptySet(), "latitude")
    }

    public override fun fromJson(reader: JsonReader): SerializableLatLon {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and that field and its value are
            // skipped. If a key appears twice, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    // A JSON null for a present field fails here with an unexpected-null error
                    // naming the field.
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }

                1 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }

            }
        }
        reader.endObject()
        // Absent fields are detected only after the whole object has been read, and latitude is
        // reported first.
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader)
        }
        if (longitude == null) {
            throw Util.missingProperty("longitude", "longitude", reader)
        }
        return SerializableLatLon(latitude, longitude)
    }

    public override fun toJson(writer: JsonWriter, value: SerializableLatLon?) {
        if (value == null) {
            // A null top-level value is rejected; callers that need nulls must wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(SerializableLatLon)"
    }
}
