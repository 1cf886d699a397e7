package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [PoiMediaMetadata]
 */
class PoiMediaMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiMediaMetadata>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson. For example,
     * title is 0 and mediaLicense is 7, so reordering this list means changing the when branches
     * to match.
     */
    private val options = JsonReader.Options.of(
        "title", "description", "copyright", "mediaType", "sourceUrl",
        "author", "authorUrl", "mediaLicense"
    )

    private val nullableMapOfStringNullableStringAdapter =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "title"
        )

    private val nullableMapOfStringStringAdapter = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "description"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sourceUrl")
    private val nullableMediaLicenseAdapter: JsonAdapter<MediaLicense?> =
        moshi.adapter(MediaLicense::class.java, emptySet(), "mediaLicense")

    override fun fromJson(reader: JsonReader): PoiMediaMetadata? {
        reader.beginObject()
        var title: Map<String, String>? = null
        var description: Map<String, String>? = null
        var copyright: Map<String, String>? = null
        var mediaType: Map<String, String>? = null
        var sourceUrl: String? = null
        var author: String? = null
        var authorUrl: String? = null
        var mediaLicense: MediaLicense? = null
        // A name may repeat in the input, in which case each later value overwrites the earlier
        // one. Any name that never appears keeps its null default.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                1 -> description = nullableMapOfStringStringAdapter.fromJson(reader)
                2 -> copyright = nullableMapOfStringStringAdapter.fromJson(reader)
                3 -> mediaType = nullableMapOfStringStringAdapter.fromJson(reader)
                4 -> sourceUrl = nullableStringAdapter.fromJson(reader)
                5 -> author = nullableStringAdapter.fromJson(reader)
                6 -> authorUrl = nullableStringAdapter.fromJson(reader)
                7 -> mediaLicense = nullableMediaLicenseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown property's value, including any nested object or array,
                    // so that the loop resumes at the next name. For example, an extra "width":
                    // 640 is ignored without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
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

    override fun toJson(
        writer: JsonWriter,
        value_: PoiMediaMetadata?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is emitted even when its value is null, and the nested adapter decides how
        // that null is written.
        writer.name("title")
        nullableMapOfStringNullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableMapOfStringStringAdapter.toJson(writer, value_.description)
        writer.name("copyright")
        nullableMapOfStringStringAdapter.toJson(writer, value_.copyright)
        writer.name("mediaType")
        nullableMapOfStringStringAdapter.toJson(writer, value_.mediaType)
        writer.name("sourceUrl")
        nullableStringAdapter.toJson(writer, value_.sourceUrl)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("authorUrl")
        nullableStringAdapter.toJson(writer, value_.authorUrl)
        writer.name("mediaLicense")
        nullableMediaLicenseAdapter.toJson(writer, value_.mediaLicense)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PoiMediaMetadata)"
}
