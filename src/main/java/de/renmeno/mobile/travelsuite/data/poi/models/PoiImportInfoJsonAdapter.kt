/*
 * Converts PoiImportInfo to and from JSON, where both id and externalDataProvider are required.
 * fromJson collects values into nullable locals while reading keys in any order and skipping
 * unknown ones. After endObject it checks that each value was set. An explicit JSON null fails at
 * once through unexpectedNull, while an absent key fails afterwards through missingProperty.
 * toJson writes both keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiImportInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiImportInfo>() {

    /**
     * Branch indices in fromJson follow this order: 0 is id and 1 is externalDataProvider.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("id", "externalDataProvider")

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @JvmField
    val poiDataProviderAdapter: JsonAdapter<PoiDataProvider> =
        moshi.adapter(PoiDataProvider::class.java, emptySet(), "dataProvider")

    override fun toString(): String = "GeneratedJsonAdapter(PoiImportInfo)"

    override fun fromJson(reader: JsonReader): PoiImportInfo {
        // These locals are nullable only to record whether each key was seen. They stay null until
        // a non-null value has been read.
        var id: String? = null
        var dataProvider: PoiDataProvider? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                // The error names both the Kotlin property, dataProvider, and the JSON key,
                // externalDataProvider, because the two differ.
                1 ->
                    dataProvider = poiDataProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataProvider", "externalDataProvider",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This check runs only after the whole object is read, so a key that appears late in the
        // object still counts. For example, {"externalDataProvider": ...} on its own throws here
        // for id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (dataProvider == null) {
            throw Util.missingProperty(
                "dataProvider", "externalDataProvider",
                reader
            )
        }

        return PoiImportInfo(
            id = id,
            dataProvider = dataProvider
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiImportInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("externalDataProvider")
        poiDataProviderAdapter.toJson(writer, value_.dataProvider)
        writer.endObject()
    }
}
