/*
 * Converts PoiImage objects to and from JSON objects with the keys imageUrl, imxtools_imageTitle
 * and imxtools_imageCopyright. The URL goes through a nullable string adapter, and both text lists
 * go through one nullable list-of-strings adapter, all taken from the Moshi instance at
 * construction. fromJson accepts the keys in any order and skips unknown ones. toJson writes all
 * three keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PoiImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiImage>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "imageUrl", "imxtools_imageTitle",
        "imxtools_imageCopyright"
    )

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    @JvmField
    val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "title"
        )

    override fun toString(): String = "GeneratedJsonAdapter(PoiImage)"

    override fun fromJson(reader: JsonReader): PoiImage {
        // All three start null, so a missing key leaves its property null rather than failing.
        // Even an empty object {} yields a PoiImage with every field null.
        var imageUrl: String? = null
        var title: List<String>? = null
        var copyright: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    imageUrl = nullableStringAdapter.fromJson(reader)

                1 ->
                    title = nullableListOfStringAdapter.fromJson(reader)

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                2 ->
                    copyright = nullableListOfStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiImage(
            imageUrl = imageUrl,
            title = title,
            copyright = copyright
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imxtools_imageTitle")
        nullableListOfStringAdapter.toJson(writer, value_.title)
        writer.name("imxtools_imageCopyright")
        nullableListOfStringAdapter.toJson(writer, value_.copyright)
        writer.endObject()
    }
}
