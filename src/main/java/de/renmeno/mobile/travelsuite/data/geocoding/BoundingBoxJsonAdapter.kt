/*
 * Reads and writes BoundingBox as a JSON object with southWest and northEast members, and hands
 * each corner to Moshi's SerializableLatLon adapter. fromJson accepts the members in any order and
 * skips unknown ones. It throws when a corner is JSON null or absent. toJson always writes both
 * corners in a fixed order and rejects a null box.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoundingBoxJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoundingBox>() {
    /**
     * Order matters: selectName returns 0 for southWest and 1 for northEast, which matches the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("southWest", "northEast")
    /**
     * Both corners have the same type, so one adapter serves both.
     */
    private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> =
        moshi.adapter<SerializableLatLon>(
            SerializableLatLon::class.java, emptySet(), "southWest"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoundingBox)"
    }

    override fun fromJson(reader: JsonReader): BoundingBox {
        var southWest: SerializableLatLon? = null
        var northEast: SerializableLatLon? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options; the name and its whole value are skipped so the
            // reader stays positioned on the next member.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null corner fails here. A repeated key overwrites the earlier value.
                0 -> southWest = serializableLatLonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "southWest", "southWest", reader
                    )

                1 -> northEast = serializableLatLonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "northEast", "northEast", reader
                    )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null and is reported as a missing
        // property; for example, an object holding only southWest fails on northEast.
        return BoundingBox(
            southWest = southWest
                ?: throw Util.missingProperty(
                    "southWest", "southWest", reader
                ),
            northEast = northEast
                ?: throw Util.missingProperty(
                    "northEast", "northEast", reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: BoundingBox?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("southWest")
        serializableLatLonAdapter.toJson(writer, value_.southWest)
        writer.name("northEast")
        serializableLatLonAdapter.toJson(writer, value_.northEast)
        writer.endObject()
    }
}
