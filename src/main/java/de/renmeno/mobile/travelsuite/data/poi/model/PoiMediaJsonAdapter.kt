/*
 * Reads and writes PoiMedia as a JSON object with six keys. Each value passes through a Moshi
 * adapter chosen by its type, and a single nullable string adapter serves both deeplink and
 * fileType. On reading, id and _entityType must be present and non-null, while the other four keys
 * may be absent or null. On writing, all six keys are always emitted, including null values.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiMediaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiMedia>() {
    /**
     * Branch numbers in fromJson are positions in this list: 0 is "id" through 5 is "_entityType".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deeplink", "fileType", "pooledMedium", "sortingValue", "_entityType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    private val nullablePoiMediaMetadataAdapter: JsonAdapter<PoiMediaMetadata?> =
        moshi.adapter(PoiMediaMetadata::class.java, emptySet(), "metadata")

    /**
     * The boxed Integer type gets a null-tolerant adapter, so a JSON null reads as null here,
     * whereas the primitive adapter above does not accept null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sortingValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityType")

    override fun fromJson(reader: JsonReader): PoiMedia {
        var id: Int? = null
        var url: String? = null
        var fileTypeString: String? = null
        var metadata: de.renmeno.mobile.travelsuite.data.poi.model.PoiMediaMetadata? = null
        var sortingValue: Int? = null
        var entityType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
0 -> {
     id = this.intAdapter.fromJson(reader)
     if (id == null) {
   throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
     }
                }
// An absent key and an explicit null both leave url as null.
1 -> url = this.nullableStringAdapter.fromJson(reader)
2 -> fileTypeString = this.nullableStringAdapter.fromJson(reader)
3 -> metadata = this.nullablePoiMediaMetadataAdapter.fromJson(reader)
4 -> sortingValue = this.nullableIntAdapter.fromJson(reader)
                5 -> {
                    entityType = this.stringAdapter.fromJson(reader)
                    if (entityType == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("entityType", "_entityType", reader)
                    }
                }
-1 -> {
     reader.skipName()
     reader.skipValue()
   }
            }
        }
        reader.endObject()
        if (id == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader)
        }
        // The absence of _entityType is checked while building the constructor arguments, after
        // the check for id. For example, {"id":5,"_entityType":"x"} yields an entry whose url,
        // fileTypeString, metadata and sortingValue are null and whose fileType is derived as
        // IMAGE.
        return PoiMedia(id.toInt(), url, fileTypeString, metadata, sortingValue, if (entityType == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("entityType", "_entityType", reader)
        } else {
            entityType
        })
    }

    override fun toJson(writer: JsonWriter, value: PoiMedia?) {
        // Null values are rejected; to write null, wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value!!.id)
        writer.name("deeplink")
        this.nullableStringAdapter.toJson(writer, value!!.url)
        writer.name("fileType")
        // This writes the raw string, not the derived fileType, so a missing fileType is written
        // back as null rather than as IMAGE.
        this.nullableStringAdapter.toJson(writer, value!!.fileTypeString)
        writer.name("pooledMedium")
        this.nullablePoiMediaMetadataAdapter.toJson(writer, value!!.metadata)
        writer.name("sortingValue")
        this.nullableIntAdapter.toJson(writer, value!!.sortingValue)
        writer.name("_entityType")
        this.stringAdapter.toJson(writer, value!!.entityType)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(30) {
        append("GeneratedJsonAdapter(")
        append("PoiMedia")
        append(")")
        }
    }
}
