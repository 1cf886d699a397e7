/*
 * Converts SpeedLimitNote to and from a JSON object with vehicle, road and text, each read by its
 * own nested Moshi adapter. Reading requires vehicle and road to be present and non-null, while
 * text may be null or absent; writing emits all three names in options order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedLimitNoteJsonAdapter(
moshi: Moshi
) : JsonAdapter<SpeedLimitNote>() {

private val options: JsonReader.Options = JsonReader.Options.of("vehicle",
            "road",
            "text")

    private val vehicleTypeAdapter: JsonAdapter<VehicleType> =
        moshi.adapter(VehicleType::class.java, emptySet(), "vehicle")

    private val roadAdapter: JsonAdapter<Road> = moshi.adapter(Road::class.java,
        emptySet(), "road")

    private val textAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

override fun fromJson(reader: JsonReader): SpeedLimitNote {
    reader.beginObject()
    var vehicle: VehicleType? = null
    var road: Road? = null
    var text: String? = null
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
reader.skipName()
                reader.skipValue()
            }

        0 -> {
vehicle = vehicleTypeAdapter.fromJson(reader)
                // An explicit null for vehicle or road throws at once, naming the property.
                if (vehicle == null) {
                    throw Util.unexpectedNull("vehicle", "vehicle", reader)
                }
            }

        1 -> {
road = roadAdapter.fromJson(reader)
                if (road == null) {
                    throw Util.unexpectedNull("road", "road", reader)
                }
            }

        // No null check here: text is nullable, and an absent text stays null; a repeated name
        // keeps the last value.
        2 -> text = textAdapter.fromJson(reader)
            else -> {}
        }
    }
    reader.endObject()
    // Presence is checked only after endObject, so when both are absent a missing vehicle is
    // reported before a missing road.
    if (vehicle == null) {
        throw Util.missingProperty("vehicle", "vehicle", reader)
    }
    if (road == null) {
        throw Util.missingProperty("road", "road", reader)
    }
    return SpeedLimitNote(vehicle, road, text)
}

override fun toJson(writer: JsonWriter, value: SpeedLimitNote?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicle")
    vehicleTypeAdapter.toJson(writer, value.vehicle)
    writer.name("road")
    roadAdapter.toJson(writer, value.road)
    writer.name("text")
    textAdapter.toJson(writer, value.text)
    writer.endObject()
}

/**
 * Capacity 36 is the exact length: 21 for the prefix, 14 for SpeedLimitNote, 1 for the
 * parenthesis.
 */
override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("SpeedLimitNote").append(')')
}
}
