package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImxPoiImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImxPoiImage>() {

    /**
     * Order fixes the indices 0 to 2 handled in fromJson.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("imageUrl", "imxtools_imageTitle", "imxtools_imageCopyright")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * One instance serves both list fields, since they share the same element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "title")

    override fun fromJson(reader: JsonReader): ImxPoiImage {
        reader.beginObject()
        var imageUrl: String? = null
        var title: List<String>? = null
        var copyright: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    imageUrl = nullableStringAdapter.fromJson(reader)

                1 ->
                    title = nullableListOfStringAdapter.fromJson(reader)

                2 ->
                    copyright = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ImxPoiImage(imageUrl = imageUrl, title = title, copyright = copyright)
    }

    /**
     * Rejects a null value outright; callers needing null output must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ImxPoiImage?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(ImxPoiImage)"
}
