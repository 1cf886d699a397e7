/*
 * Converts PoiMediaMetadata to and from JSON objects by sending each of the eight known keys to a
 * delegate adapter taken from the Moshi instance at construction. Reading fills local variables in
 * whatever order the keys arrive and builds the object only after the closing brace. Writing emits
 * every property in a fixed order. The three string-map properties after title share one delegate,
 * and the three plain string properties share another.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PoiMediaMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiMediaMetadata>() {
    /**
     * The name positions here must match the when branches in fromJson, for example 0 is title and
     * 7 is mediaLicense. Reordering this list without renumbering the branches would put values
     * into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
        "copyright", "mediaType", "sourceUrl", "author", "authorUrl", "mediaLicense")

    /**
     * Requested as Map<String, String>, so the nullable value type declared on title does not show
     * in the runtime type passed to Moshi.
     */
    private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>?> =
            moshi.adapter(
                Types.newParameterizedType(Map::class.java, String::class.java,
                String::class.java), emptySet(), "title")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    String::class.java), emptySet(), "description")

    /**
     * Shared by sourceUrl, author and authorUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sourceUrl")

    private val nullableMediaLicenseAdapter: JsonAdapter<MediaLicense?> =
            moshi.adapter(MediaLicense::class.java, emptySet(), "mediaLicense")

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("PoiMediaMetadata").append(')') }

    override fun fromJson(reader: JsonReader): PoiMediaMetadata {
    var _reader = reader
        // Each local starts as null, so a key missing from the input gives a null property rather
        // than an error.
        var title: Map<String, String?>? = null
        var description: Map<String, String>? = null
        var copyright: Map<String, String>? = null
        var mediaType: Map<String, String>? = null
        var sourceUrl: String? = null
        var author: String? = null
        var authorUrl: String? = null
        var mediaLicense: MediaLicense? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (_reader.selectName(options)) {
                0 -> title = nullableMapOfStringNullableStringAdapter.fromJson(_reader)
                1 -> description = nullableMapOfStringStringAdapter.fromJson(_reader)
                2 -> copyright = nullableMapOfStringStringAdapter.fromJson(_reader)
                3 -> mediaType = nullableMapOfStringStringAdapter.fromJson(_reader)
                4 -> sourceUrl = nullableStringAdapter.fromJson(_reader)
                5 -> author = nullableStringAdapter.fromJson(_reader)
                6 -> authorUrl = nullableStringAdapter.fromJson(_reader)
                7 -> mediaLicense = nullableMediaLicenseAdapter.fromJson(_reader)
                -1 -> {
                    // selectName returns -1 for names not in options. Skipping both the name and
                    // the value lets unknown keys pass without failing the read.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }

        _reader.endObject()
        return PoiMediaMetadata(
                title = title,
                description = description,
                copyright = copyright,
                mediaType = mediaType,
                sourceUrl = sourceUrl,
                author = author,
                authorUrl = authorUrl,
                mediaLicense = mediaLicense
                )
    }

    override fun toJson(writer: JsonWriter, value_: PoiMediaMetadata?): Unit {
        // A null value is rejected rather than written as JSON null, so callers that need null
        // must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        var _writer = writer
        _writer.beginObject()
        // All eight names are written even when the property is null. Whether the null entries
        // actually appear in the output depends on the writer's serializeNulls setting.
        _writer.name("title")
        nullableMapOfStringNullableStringAdapter.toJson(_writer, value_.title)
        _writer.name("description")
        nullableMapOfStringStringAdapter.toJson(_writer, value_.description)
        _writer.name("copyright")
        nullableMapOfStringStringAdapter.toJson(_writer, value_.copyright)
        _writer.name("mediaType")
        nullableMapOfStringStringAdapter.toJson(_writer, value_.mediaType)
        _writer.name("sourceUrl")
        nullableStringAdapter.toJson(_writer, value_.sourceUrl)
        _writer.name("author")
        nullableStringAdapter.toJson(_writer, value_.author)
        _writer.name("authorUrl")
        nullableStringAdapter.toJson(_writer, value_.authorUrl)
        _writer.name("mediaLicense")
        nullableMediaLicenseAdapter.toJson(_writer, value_.mediaLicense)
        _writer.endObject()
    }
}
