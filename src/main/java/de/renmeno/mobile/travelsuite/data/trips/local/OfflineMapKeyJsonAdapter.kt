/*
 * Converts OfflineMapKey to and from a JSON object with the fields offlineRegionType, id and
 * extraData, handing each field to an adapter taken from the given Moshi. Reading gathers the
 * fields in any order into nullable locals and builds the key only after the object ends. Writing
 * emits the three fields in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfflineMapKeyJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineMapKey>() {
    private val options = JsonReader.Options.of("offlineRegionType", "id", "extraData")

    private val offlineRegionTypeAdapter: JsonAdapter<OfflineRegionType> =
        moshi.adapter(OfflineRegionType::class.java, emptySet(), "offlineRegionType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "extraData"
        )

    override fun fromJson(reader: JsonReader): OfflineMapKey {
        var offlineRegionType: OfflineRegionType? = null
        var id: String? = null
        var extraData: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the field's index in options, or -1 for any other name, whose name
            // and value are both skipped; a repeated field keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any known field throws instead of being stored.
                0 -> offlineRegionType = offlineRegionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "offlineRegionType", "offlineRegionType",
                        reader
                    )
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                2 -> extraData = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extraData", "extraData", reader)
            }
        }
        reader.endObject()
        // A field absent from the object throws missingProperty, so all three fields are required.
        return OfflineMapKey(
            offlineRegionType = offlineRegionType ?: throw Util.missingProperty(
                "offlineRegionType", "offlineRegionType", reader
            ),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            extraData = extraData ?: throw Util.missingProperty("extraData", "extraData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfflineMapKey?) {
        // Wrapping this adapter with nullSafe() handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offlineRegionType")
        offlineRegionTypeAdapter.toJson(writer, value_.offlineRegionType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("extraData")
        mapOfStringStringAdapter.toJson(writer, value_.extraData)
        writer.endObject()
    }

    /**
     * The capacity 35 equals the length of the fixed text appended.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(OfflineMapKey)")
    }
}
