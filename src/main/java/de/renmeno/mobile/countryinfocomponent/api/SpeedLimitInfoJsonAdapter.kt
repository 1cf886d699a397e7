/*
 * Converts SpeedLimitInfo to and from a JSON object whose single required property, map, holds the
 * nested vehicle-to-road-to-text map. Reading delegates that value to a Moshi adapter for the
 * two-level parameterized map type, and writing emits the same single property.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedLimitInfoJsonAdapter(
moshi: Moshi
) : JsonAdapter<SpeedLimitInfo>() {

private val options: JsonReader.Options = JsonReader.Options.of("map")

    private val mapAdapter: JsonAdapter<Map<VehicleType, Map<Road, String>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            VehicleType::class.java, Types.newParameterizedType(Map::class.java, Road::class.java,
                String::class.java)), emptySet(), "map")

override fun fromJson(reader: JsonReader): SpeedLimitInfo {
    reader.beginObject()
    var map: Map<VehicleType, Map<Road, String>>? = null
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
reader.skipName()
                reader.skipValue()
            }

        0 -> {
// An explicit null fails at once, while an absent map is only detected after the object closes, so
// unknown names anywhere are still skipped first.
map = mapAdapter.fromJson(reader)
                if (map == null) {
                    throw Util.unexpectedNull("map", "map", reader)
                }
            }

            else -> {}
        }
    }
    reader.endObject()
    if (map == null) {
        throw Util.missingProperty("map", "map", reader)
    }
    return SpeedLimitInfo(map)
}

override fun toJson(writer: JsonWriter, value: SpeedLimitInfo?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("map")
    mapAdapter.toJson(writer, value.map)
    writer.endObject()
}

/**
 * Capacity 36 is the exact length: 21 for the prefix, 14 for the class name, 1 for the
 * parenthesis.
 */
override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("SpeedLimitInfo").append(')')
}
}
