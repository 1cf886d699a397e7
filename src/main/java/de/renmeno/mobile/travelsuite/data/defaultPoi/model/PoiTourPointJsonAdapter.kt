/*
 * Converts PoiTourPoint to and from a JSON object whose latitude, longitude and altitude are all
 * required. fromJson accepts the keys in any order and rejects an explicit null as soon as it is
 * read. After the object closes, it rejects any coordinate that never appeared, so a PoiTourPoint
 * is returned only with all three set. toJson writes the three keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiTourPointJsonAdapter(moshi: Moshi) : JsonAdapter<PoiTourPoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "altitude")
    /**
     * Double::class.java is the primitive double type, not javaObjectType as in the sibling
     * adapters, so this adapter serves values that may not be null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, setOf<Annotation>(), "latitude")
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PoiTourPoint").append(')') }
    override fun fromJson(reader: JsonReader): PoiTourPoint {
        reader.beginObject()
        // These locals are nullable only to track whether each key has been seen yet. Null here
        // means the key is still missing.
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    // Guards against a null result from the adapter, and unexpectedNull reports
                    // the property name and the reader path.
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
                2 -> {
                    altitude = doubleAdapter.fromJson(reader)
                    if (altitude == null) {
                        throw Util.unexpectedNull("altitude", "altitude", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so any key order is accepted. For example,
        // {"latitude":1.0,"longitude":2.0} reaches this point with altitude still null and fails
        // on altitude.
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader)
        }
        if (longitude == null) {
            throw Util.missingProperty("longitude", "longitude", reader)
        }
        if (altitude == null) {
            throw Util.missingProperty("altitude", "altitude", reader)
        }
        return PoiTourPoint(latitude, longitude, altitude)
    }

    override fun toJson(writer: JsonWriter, value_: PoiTourPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("latitude")
            doubleAdapter.toJson(writer, value_.latitude)
            writer.name("longitude")
            doubleAdapter.toJson(writer, value_.longitude)
            writer.name("altitude")
            doubleAdapter.toJson(writer, value_.altitude)
            writer.endObject()
    }
}
