/*
 * Reads and writes ImageCategoryWeightings with Moshi. The object must carry an OnboardingImages
 * array of string maps, which a nested list-of-map adapter decodes. Writing emits only that one
 * key.
 */
package de.renmeno.mobile.travelsuite.data.profiling.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImageCategoryWeightingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageCategoryWeightings>() {
    /**
     * With a single name, selectName yields 0 for OnboardingImages and -1 for any other key, which
     * is then skipped along with its value. A repeated OnboardingImages key overwrites the earlier
     * list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("OnboardingImages")

    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java, Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    String::class.java
                )
            ),
            emptySet(), "images"
        )

    override fun fromJson(reader: JsonReader): ImageCategoryWeightings {
        var images: List<@JvmSuppressWildcards Map<String, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> images = listOfMapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("images", "OnboardingImages", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches this point as null and raises missingProperty. An explicit null
        // was already rejected by unexpectedNull.
        return ImageCategoryWeightings(
            images = images ?: throw Util.missingProperty(
                "images",
                "OnboardingImages",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageCategoryWeightings?) {
        // Null is refused rather than written; callers that need null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("OnboardingImages")
        listOfMapOfStringStringAdapter.toJson(writer, value_.images)
        writer.endObject()
    }

    /**
     * 45 is the exact length: 21 characters for the prefix with its opening parenthesis, 23 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ImageCategoryWeightings").append(')')
    }
}
