/*
 * Converts PoiMedia to and from JSON with the keys id, deeplink and pooledMedium. fromJson reads
 * keys in any order, skips unknown ones, and then requires id and deeplink. An explicit null for
 * either fails at once through unexpectedNull, and an absent key fails after endObject through
 * missingProperty. pooledMedium is optional: a null or missing value leaves metadata null. toJson
 * writes the three keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiMedia>() {
    /**
     * Positions match the branches in fromJson: 0 is id, 1 is deeplink and 2 is pooledMedium.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("id", "deeplink", "pooledMedium")
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")
    @JvmField
    val nullablePoiMediaMetadataAdapter: JsonAdapter<PoiMediaMetadata?> =
        moshi.adapter(PoiMediaMetadata::class.java, emptySet(), "metadata")

    override fun toString(): String = "GeneratedJsonAdapter(PoiMedia)"

    override fun fromJson(reader: JsonReader): PoiMedia {
        var id: Int? = null
        var url: String? = null
        var metadata: PoiMediaMetadata? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                // The error names the property url and the JSON key deeplink, because the Kotlin
                // name differs from the JSON name.
                1 ->
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "deeplink",
                        reader
                    )

                // There is no null check here, so a JSON null is kept as null metadata.
                2 ->
                    metadata = nullablePoiMediaMetadataAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"deeplink":"x"} is read without error but throws here, because id was
        // never set.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (url == null) {
            throw Util.missingProperty("url", "deeplink", reader)
        }
        return PoiMedia(
            id = id,
            url = url,
            metadata = metadata
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        // The url is written back under deeplink and the metadata under pooledMedium, the same
        // names fromJson reads, so the output can be read again.
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.url)
        writer.name("pooledMedium")
        nullablePoiMediaMetadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
