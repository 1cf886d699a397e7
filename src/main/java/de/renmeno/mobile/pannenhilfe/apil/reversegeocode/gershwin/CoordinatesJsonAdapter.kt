/*
 * Maps Coordinates to and from a JSON object keyed "Laenge" and "Breite", using Moshi's Double
 * adapter for each number. Reading accepts the keys in any order, skips unknown ones and fails if
 * either is null or missing. Writing always emits both keys in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CoordinatesJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinates>() {

    /**
     * The order matters: selectName returns 0 for "Laenge" and 1 for "Breite", which matches the
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Laenge", "Breite")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "longtitude")

    override fun fromJson(reader: JsonReader): Coordinates {
        // These nullable locals record which keys were seen, and a repeated key overwrites the
        // earlier value.
        var longtitude: Double? = null
        var latitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> longtitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longtitude", "Laenge", reader)
                1 -> latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "Breite", reader)
                -1 -> {
                    // An unknown name returns -1 and is skipped with its value, so
                    // {"Laenge":8.4,"Breite":49.0,"Hoehe":3} still yields Coordinates(8.4, 49.0).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is only detected here, after the whole object has been consumed.
        return Coordinates(
                longtitude ?: throw Util.missingProperty("longtitude", "Laenge", reader),
                latitude ?: throw Util.missingProperty("latitude", "Breite", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Coordinates?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Laenge")
        doubleAdapter.toJson(writer, value.longtitude)
        writer.name("Breite")
        doubleAdapter.toJson(writer, value.latitude)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Coordinates)"
    }
}
