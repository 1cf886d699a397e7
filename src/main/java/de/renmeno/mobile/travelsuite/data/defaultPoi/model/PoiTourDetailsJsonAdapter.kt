/*
 * Converts between a JSON object and PoiTourDetails, in which all ten properties are optional.
 * fromJson walks the object's keys once. It matches each key against the options table by position
 * and hands the value to a per-type adapter taken from the supplied Moshi instance. toJson writes
 * all ten keys back in the same order through those same adapters. Both directions use the same
 * key names, so the JSON keys "destination" and "length" map to endpointDescription and distance
 * either way.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiTourDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PoiTourDetails>() {
    /**
     * The order of these names fixes the index that selectName returns, and the when branches in
     * fromJson depend on it. Inserting or reordering a name without renumbering the branches sends
     * values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startingPointDescr", "destination", "directions", "elevation", "duration", "length", "safetyGuidelines", "tip", "geometry", "equipment")
    /**
     * One Map<String, String> adapter serves all six map-valued properties. The last argument only
     * labels the property in Moshi error messages.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), setOf<Annotation>(), "startingPointDescription")
    private val nullablePoiTourElevationAdapter: JsonAdapter<PoiTourElevation?> = moshi.adapter(PoiTourElevation::class.java, setOf<Annotation>(), "elevation")
    /**
     * javaObjectType asks for the boxed Integer type, whose standard Moshi adapter accepts a JSON
     * null and returns null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf<Annotation>(), "duration")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf<Annotation>(), "distance")
    private val nullableListOfPoiTourPointAdapter: JsonAdapter<List<PoiTourPoint>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PoiTourPoint::class.java), setOf<Annotation>(), "geometry")
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PoiTourDetails").append(')')
     }
    override fun fromJson(reader: JsonReader): PoiTourDetails {
        reader.beginObject()
        var startingPointDescription: Map<String, String>? = null
        var endpointDescription: Map<String, String>? = null
        var directions: Map<String, String>? = null
        var elevation: PoiTourElevation? = null
        var duration: Int? = null
        var distance: Double? = null
        var safetyGuidelines: Map<String, String>? = null
        var tip: Map<String, String>? = null
        var geometry: List<PoiTourPoint>? = null
        var equipment: Map<String, String>? = null
        // Each local starts as null and stays null when its key is absent, so a missing key and an
        // explicit null both give a null property. A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    startingPointDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                1 ->
                    endpointDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                2 ->
                    directions = nullableMapOfStringStringAdapter.fromJson(reader)
                3 ->
                    elevation = nullablePoiTourElevationAdapter.fromJson(reader)
                4 ->
                    duration = nullableIntAdapter.fromJson(reader)
                5 ->
                    distance = nullableDoubleAdapter.fromJson(reader)
                6 ->
                    safetyGuidelines = nullableMapOfStringStringAdapter.fromJson(reader)
                7 ->
                    tip = nullableMapOfStringStringAdapter.fromJson(reader)
                8 ->
                    geometry = nullableListOfPoiTourPointAdapter.fromJson(reader)
                9 ->
                    equipment = nullableMapOfStringStringAdapter.fromJson(reader)
            }
        }
        // endObject must follow the loop so the reader leaves this object before the result is
        // built.
        reader.endObject()
        return PoiTourDetails(startingPointDescription, endpointDescription, directions, elevation, duration, distance,
                safetyGuidelines, tip, geometry, equipment)
    }

    /**
     * Null properties inside value_ go to the nullable adapters. With Moshi's default
     * serializeNulls off, the writer then drops both the name and the null value.
     */
    override fun toJson(writer: JsonWriter, value_: PoiTourDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("startingPointDescr")
            nullableMapOfStringStringAdapter.toJson(writer, value_.startingPointDescription)
            // endpointDescription is written under "destination", matching options index 1, so a
            // round trip restores it.
            writer.name("destination")
            nullableMapOfStringStringAdapter.toJson(writer, value_.endpointDescription)
            writer.name("directions")
            nullableMapOfStringStringAdapter.toJson(writer, value_.directions)
            writer.name("elevation")
            nullablePoiTourElevationAdapter.toJson(writer, value_.elevation)
            writer.name("duration")
            nullableIntAdapter.toJson(writer, value_.duration)
            // distance is written under "length", matching options index 5, so a round trip
            // restores it.
            writer.name("length")
            nullableDoubleAdapter.toJson(writer, value_.distance)
            writer.name("safetyGuidelines")
            nullableMapOfStringStringAdapter.toJson(writer, value_.safetyGuidelines)
            writer.name("tip")
            nullableMapOfStringStringAdapter.toJson(writer, value_.tip)
            writer.name("geometry")
            nullableListOfPoiTourPointAdapter.toJson(writer, value_.geometry)
            writer.name("equipment")
            nullableMapOfStringStringAdapter.toJson(writer, value_.equipment)
            writer.endObject()
    }
}
