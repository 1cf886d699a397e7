/*
 * Reads and writes PoiTourElevation as a flat object of four optional numbers. fromJson loops over
 * the keys, maps each one through options to a branch, and builds the instance after the object
 * closes. toJson emits the same four keys in the same order through one shared nullable Double
 * adapter.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiTourElevationJsonAdapter(moshi: Moshi) : JsonAdapter<PoiTourElevation>() {
    /**
     * selectName returns indices 0 to 3 in this order, and the when branches below must match
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ascent", "descent", "minAltitude", "maxAltitude")
    /**
     * A boxed Double adapter accepts JSON null. This one adapter serves all four properties, and
     * the "ascent" label only affects error messages.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf<Annotation>(), "ascent")
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PoiTourElevation").append(')') }
    override fun fromJson(reader: JsonReader): PoiTourElevation {
        reader.beginObject()
        var ascent: Double? = null
        var descent: Double? = null
        var minAltitude: Double? = null
        var maxAltitude: Double? = null
        // An absent key leaves its local null. A duplicate key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    ascent = nullableDoubleAdapter.fromJson(reader)
                1 ->
                    descent = nullableDoubleAdapter.fromJson(reader)
                2 ->
                    minAltitude = nullableDoubleAdapter.fromJson(reader)
                3 ->
                    maxAltitude = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PoiTourElevation(ascent, descent, minAltitude, maxAltitude)
    }

    /**
     * A null property is passed on as null, and the writer's serializeNulls setting decides
     * whether that key appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: PoiTourElevation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("ascent")
            nullableDoubleAdapter.toJson(writer, value_.ascent)
            writer.name("descent")
            nullableDoubleAdapter.toJson(writer, value_.descent)
            writer.name("minAltitude")
            nullableDoubleAdapter.toJson(writer, value_.minAltitude)
            writer.name("maxAltitude")
            nullableDoubleAdapter.toJson(writer, value_.maxAltitude)
            writer.endObject()
    }
}
