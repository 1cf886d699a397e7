/*
 * Converts OfflineMapKey to and from a JSON object with the fields offlineRegionType, id and
 * extraData. Each field goes through an adapter taken from the given Moshi instance at
 * construction. fromJson reads the fields in any order into nullable locals and builds the key
 * only after the object ends, so an absent or null field fails with a Moshi error that names it.
 * toJson writes the three fields in a fixed order and rejects a null key.
 */
package de.renmeno.mobile.travelsuite.logic.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Serialisiert/Deserialisiert von JSON in einen OfflineMapKey
 *
 * @param moshi Instanz von Moshi
 */
class OfflineMapKeyJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineMapKey>() {
    /**
     * The indexes of these names match the branches in fromJson: 0 is the type, 1 is the id and 2
     * is the extras. Reordering these strings means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offlineRegionType",
        "id",
        "extraData"
    )

    private val offlineRegionTypeAdapter: JsonAdapter<OfflineRegionType> = moshi.adapter(
        OfflineRegionType::class.java,
        emptySet(),
        "offlineRegionType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            ),
            emptySet(),
            "extraData"
        )

    override fun fromJson(reader: JsonReader): OfflineMapKey {
        reader.beginObject()
        var offlineRegionType: OfflineRegionType? = null
        var id: String? = null
        var extraData: Map<String, String>? = null

        while (reader.hasNext()) {
            // selectName returns the index of a known name or -1 for any other name. A field that
            // appears twice overwrites its earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unbekannten Namen samt Wert überspringen
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws at once. A field that never appears is caught
                    // later, when the key is built.
                    offlineRegionType = offlineRegionTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                        "offlineRegionType",
                        "offlineRegionType",
                        reader
                    )
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                2 -> {
                    extraData = mapOfStringStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                        "extraData",
                        "extraData",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // Every missing field throws. For example, {"id":"s1","extraData":{}} fails on
        // offlineRegionType.
        return OfflineMapKey(
            offlineRegionType ?: throw Util.missingProperty(
                "offlineRegionType",
                "offlineRegionType",
                reader
            ),
            id ?: throw Util.missingProperty(
                "id",
                "id",
                reader
            ),
            extraData ?: throw Util.missingProperty(
                "extraData",
                "extraData",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfflineMapKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The field order here is fixed, while fromJson accepts the fields in any order and skips
        // unknown ones.
        writer.beginObject()
        writer.name("offlineRegionType")
        this.offlineRegionTypeAdapter.toJson(writer, value_.offlineRegionType)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("extraData")
        this.mapOfStringStringAdapter.toJson(writer, value_.extraData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfflineMapKey)"
}
