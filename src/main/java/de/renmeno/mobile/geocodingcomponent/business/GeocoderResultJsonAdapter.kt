/*
 * Reads and writes a GeocoderResult as a JSON object whose single known key, "features", holds a
 * list decoded element by element through Moshi's Feature adapter. Every other key is skipped. The
 * list is required: a JSON null fails while reading, and an absent key fails after the object
 * ends.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeocoderResultJsonAdapter(moshi: Moshi) : JsonAdapter<GeocoderResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("features")
    /**
     * The parameterized List<Feature> type makes Moshi build a list adapter that hands each
     * element to the adapter it resolves for Feature.
     */
    private val featuresAdapter: JsonAdapter<List<Feature>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(), "features")

    override fun fromJson(reader: JsonReader): GeocoderResult {
        var features: List<Feature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    features = featuresAdapter.fromJson(reader)
                    if (features == null) {
                        throw Util.unexpectedNull("features", "features", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (features == null) {
            throw Util.missingProperty("features", "features", reader)
        }
        return GeocoderResult(features)
    }

    override fun toJson(writer: JsonWriter, value_: GeocoderResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        featuresAdapter.toJson(writer, value_.features)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the result: 21 for the prefix, 14 for GeocoderResult and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GeocoderResult").append(')')
    }
}
