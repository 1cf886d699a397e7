/*
 * Converts tour detail JSON into PoiTourDetails and back, using Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed options table and passes the value to one of
 * five delegate adapters, which are fetched from the Moshi instance at construction. It builds the
 * object once the closing brace is read. toJson writes all ten keys in the same order with the
 * same JSON names, so a written object reads back with equal field values. Three JSON names differ
 * from the property names: startingPointDescr, destination and length feed
 * startingPointDescription, endpointDescription and distance.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PoiTourDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PoiTourDetails>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson rely on that index. Inserting or reordering a name without renumbering the branches
     * sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startingPointDescr",
            "destination",
            "directions",
            "elevation",
            "duration",
            "length",
            "safetyGuidelines", "tip",
            "geometry",
            "equipment")

    /**
     * One map adapter serves all six text-map fields: starting point, destination, directions,
     * safety guidelines, tip and equipment.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "startingPointDescription")

    private val nullablePoiTourElevationAdapter: JsonAdapter<PoiTourElevation?> = moshi.adapter(PoiTourElevation::class.java, emptySet(), "elevation")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

    private val nullableListOfPoiTourPointAdapter: JsonAdapter<List<PoiTourPoint>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PoiTourPoint::class.java), emptySet(), "geometry")

    override fun toString(): String = "GeneratedJsonAdapter(PoiTourDetails)"

    override fun fromJson(reader: JsonReader): PoiTourDetails {
        reader.beginObject()
        // Every field starts as null and stays null if its key is absent, so a missing key gives a
        // null property rather than an error. A repeated key overwrites the earlier value.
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
        while (reader.hasNext()) {
            // Example: for the pair "length": 12.5, selectName returns 5, the nullable Double
            // adapter reads 12.5, and the value lands in distance.
            when (reader.selectName(options)) {
                0 -> startingPointDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                1 -> endpointDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                2 -> directions = nullableMapOfStringStringAdapter.fromJson(reader)
                3 -> elevation = nullablePoiTourElevationAdapter.fromJson(reader)
                4 -> duration = nullableIntAdapter.fromJson(reader)
                5 -> distance = nullableDoubleAdapter.fromJson(reader)
                6 -> safetyGuidelines = nullableMapOfStringStringAdapter.fromJson(reader)
                7 -> tip = nullableMapOfStringStringAdapter.fromJson(reader)
                8 -> geometry = nullableListOfPoiTourPointAdapter.fromJson(reader)
                9 -> equipment = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the options table return -1. Both the name and its whole value,
                    // even a nested object, are consumed so that the loop stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiTourDetails(startingPointDescription = startingPointDescription,
                endpointDescription = endpointDescription,
                directions = directions,
                elevation = elevation,
                duration = duration,
                distance = distance,
                safetyGuidelines = safetyGuidelines,
                tip = tip,
                geometry = geometry,
                equipment = equipment)
    }

    /**
     * The value itself must not be null, but each of its fields may be; null fields go through the
     * same nullable delegates.
     */
    override fun toJson(writer: JsonWriter, value: PoiTourDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startingPointDescr")
        nullableMapOfStringStringAdapter.toJson(writer, value.startingPointDescription)
        writer.name("destination")
        nullableMapOfStringStringAdapter.toJson(writer, value.endpointDescription)
        writer.name("directions")
        nullableMapOfStringStringAdapter.toJson(writer, value.directions)
        writer.name("elevation")
        nullablePoiTourElevationAdapter.toJson(writer, value.elevation)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("length")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.name("safetyGuidelines")
        nullableMapOfStringStringAdapter.toJson(writer, value.safetyGuidelines)
        writer.name("tip")
        nullableMapOfStringStringAdapter.toJson(writer, value.tip)
        writer.name("geometry")
        nullableListOfPoiTourPointAdapter.toJson(writer, value.geometry)
        writer.name("equipment")
        nullableMapOfStringStringAdapter.toJson(writer, value.equipment)
        writer.endObject()
    }
}
