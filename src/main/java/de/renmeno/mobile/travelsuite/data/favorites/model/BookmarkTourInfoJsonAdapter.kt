/*
 * Reads and writes BookmarkTourInfo as a JSON object with a "duration" and a "distance" key. Each
 * value is handed to Moshi's adapter for boxed Int or Double. fromJson walks the object's names
 * and matches each one against a fixed option list by index. It keeps the values it finds and
 * builds the model after the closing brace. toJson writes both keys back in the same order.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookmarkTourInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkTourInfo>() {

    /**
     * The order here sets the indices that selectName returns: 0 for "duration" and 1 for
     * "distance".
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("duration", "distance")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookmarkTourInfo)"
    }

    override fun fromJson(reader: JsonReader): BookmarkTourInfo {
        // A key missing from the JSON leaves its value null in the result.
        var duration: Int? = null
        var distance: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> duration = nullableIntAdapter.fromJson(reader)
                1 -> distance = nullableDoubleAdapter.fromJson(reader)
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookmarkTourInfo(duration, distance)
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkTourInfo?) {
        // A null model is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Both names are written on every call, whatever their values are.
            writer.name("duration")
            nullableIntAdapter.toJson(writer, value_.duration)
            writer.name("distance")
            nullableDoubleAdapter.toJson(writer, value_.distance)
            writer.endObject()
        }
    }
}
