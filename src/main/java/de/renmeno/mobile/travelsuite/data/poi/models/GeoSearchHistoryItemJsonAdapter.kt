/*
 * Converts a JSON object to and from GeoSearchHistoryItem, where both "searchTime" and "feature"
 * are required. fromJson collects each value into a nullable local and builds the item only after
 * the object ends. toJson writes both keys in that order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import de.renmeno.mobile.geocodingcomponent.business.Feature
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoSearchHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<GeoSearchHistoryItem>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("searchTime", "feature")
    @JvmField
    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "searchTime")
    @JvmField
    val featureAdapter: JsonAdapter<Feature> =
        moshi.adapter(Feature::class.java, emptySet(), "feature")

    override fun toString(): String = "GeneratedJsonAdapter(GeoSearchHistoryItem)"

    override fun fromJson(reader: JsonReader): GeoSearchHistoryItem {
        reader.beginObject()
        // searchTime is held as Long? so that an absent key can be told apart from a real value of
        // 0.
        var searchTime: Long? = null
        var feature: Feature? = null
        while (reader.hasNext()) {
            // Keys outside options, such as an extra "id", give -1 and are skipped together with
            // their value.
            when (reader.selectName(options)) {
                0 -> searchTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchTime", "searchTime", reader)
                1 -> feature = featureAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("feature", "feature", reader)
            -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so keys may arrive in any order. An object such as
        // {"searchTime": 5} throws missingProperty for feature instead of returning a partial
        // item.
        return GeoSearchHistoryItem(
            searchTime ?: throw Util.missingProperty("searchTime", "searchTime", reader),
            feature ?: throw Util.missingProperty("feature", "feature", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoSearchHistoryItem?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("searchTime")
        longAdapter.toJson(writer, value_.searchTime)
        writer.name("feature")
        featureAdapter.toJson(writer, value_.feature)
        writer.endObject()
    }
}
