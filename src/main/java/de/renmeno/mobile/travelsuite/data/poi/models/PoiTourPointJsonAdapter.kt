/*
 * Reads and writes PoiTourPoint, whose three coordinates are all required. fromJson fails at once
 * through unexpectedNull when a key is present with a null value. After the object closes, it
 * reports the first absent key through missingProperty, checking in the order latitude, longitude,
 * altitude. toJson writes the three numbers in the same order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiTourPointJsonAdapter(moshi: Moshi) : JsonAdapter<PoiTourPoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "altitude")

    /**
     * Double::class.java is the primitive double type, so this adapter is looked up without the
     * nullable wrapper that the other tour adapters use.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")

    override fun toString(): String = "GeneratedJsonAdapter(PoiTourPoint)"

    override fun fromJson(reader: JsonReader): PoiTourPoint {
        reader.beginObject()
        // These locals are nullable only to record whether each key was seen; null after the loop
        // means the key was absent.
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val latitudeInt = doubleAdapter.fromJson(reader)
                    latitude = latitudeInt
                    if (latitudeInt == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }
                1 -> {
                    val longitudeInt = doubleAdapter.fromJson(reader)
                    longitude = longitudeInt
                    if (longitudeInt == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }
                2 -> {
                    val altitudeInt = doubleAdapter.fromJson(reader)
                    altitude = altitudeInt
                    if (altitudeInt == null) {
                        throw Util.unexpectedNull("altitude", "altitude", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields never fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"latitude": 48.1, "longitude": 11.6} ends the loop with altitude still null,
        // so the third check throws missingProperty for altitude.
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader)
        } else {
            if (longitude == null) {
                throw Util.missingProperty("longitude", "longitude", reader)
            } else {
                if (altitude == null) {
                    throw Util.missingProperty("altitude", "altitude", reader)
                } else {
                    return PoiTourPoint(latitude = latitude, longitude = longitude, altitude = altitude)
                }
            }
        }
    }

    /**
     * All three keys are written unconditionally because the properties are non-null.
     */
    override fun toJson(writer: JsonWriter, value: PoiTourPoint?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value.altitude)
        writer.endObject()
    }
}
