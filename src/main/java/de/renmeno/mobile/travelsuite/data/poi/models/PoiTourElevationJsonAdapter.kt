/*
 * Reads and writes PoiTourElevation as a flat JSON object of four optional numbers through one
 * shared nullable Double adapter. fromJson fills each property by key and leaves absent ones null,
 * and toJson emits the same four keys in the same order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiTourElevationJsonAdapter(moshi: Moshi) : JsonAdapter<PoiTourElevation>() {
    /**
     * Indexes 0 to 3 here are the branch numbers in fromJson, so this order must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ascent", "descent", "minAltitude", "maxAltitude")

    /**
     * The boxed Double type makes this the null-tolerant adapter, so a JSON null is stored as null
     * instead of failing the parse.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "ascent")

    override fun toString(): String = "GeneratedJsonAdapter(PoiTourElevation)"

    override fun fromJson(reader: JsonReader): PoiTourElevation {
        reader.beginObject()
        var ascent: Double? = null
        var descent: Double? = null
        var minAltitude: Double? = null
        var maxAltitude: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ascent = nullableDoubleAdapter.fromJson(reader)
                1 -> descent = nullableDoubleAdapter.fromJson(reader)
                2 -> minAltitude = nullableDoubleAdapter.fromJson(reader)
                3 -> maxAltitude = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Any other key, for example "gain": 30, is skipped together with its value
                    // and leaves no trace in the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiTourElevation(ascent = ascent,
                descent = descent,
                minAltitude = minAltitude,
                maxAltitude = maxAltitude)
    }

    /**
     * Each of the four keys is written even when its property is null, using the same nullable
     * adapter as reading.
     */
    override fun toJson(writer: JsonWriter, value: PoiTourElevation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ascent")
        nullableDoubleAdapter.toJson(writer, value.ascent)
        writer.name("descent")
        nullableDoubleAdapter.toJson(writer, value.descent)
        writer.name("minAltitude")
        nullableDoubleAdapter.toJson(writer, value.minAltitude)
        writer.name("maxAltitude")
        nullableDoubleAdapter.toJson(writer, value.maxAltitude)
        writer.endObject()
    }
}
