/*
 * Converts GeoSearchHistoryItem to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed option list, fills local nullable holders, skips unknown keys, and builds the
 * item only after the object closes. toJson writes both fields in a fixed order through delegate
 * adapters obtained once from the Moshi instance.
 */
package de.renmeno.mobile.travelsuite.data.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.geocodingcomponent.business.Feature

class GeoSearchHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<GeoSearchHistoryItem>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is searchTime, 1 is feature.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchTime", "feature")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "searchTime")
    private val featureAdapter: JsonAdapter<Feature> = moshi.adapter(Feature::class.java, emptySet(), "feature")
    override fun fromJson(reader: JsonReader): GeoSearchHistoryItem {
        var _reader: JsonReader = reader
        _reader.beginObject()
        var searchTime: Long? = null
        var feature: Feature? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A JSON null throws at once, and a repeated key simply overwrites the earlier
                // value.
                0 -> searchTime = longAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("searchTime",
                        "searchTime", _reader)
                1 -> feature = featureAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("feature",
                        "feature", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // A key never seen leaves its holder null, so a missing property throws here; for example
        // an object holding only searchTime fails on feature.
        return GeoSearchHistoryItem(
                searchTime = searchTime ?: throw Util.missingProperty("searchTime", "searchTime", _reader),
                feature = feature ?: throw Util.missingProperty("feature", "feature", _reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoSearchHistoryItem?) {
        // Null input is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchTime")
        longAdapter.toJson(writer, value_.searchTime)
        writer.name("feature")
        featureAdapter.toJson(writer, value_.feature)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GeoSearchHistoryItem").append(')')
    }
}
