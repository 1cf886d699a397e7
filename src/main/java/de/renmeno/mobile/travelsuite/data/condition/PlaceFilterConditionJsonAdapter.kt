/*
 * Reads and writes PlaceFilterCondition as a JSON object with one required integer key,
 * "nrOfFiltersUsed". fromJson scans the keys through options, passes the matching value to an Int
 * adapter, and skips any other key along with its value. toJson always writes that key.
 */
package de.renmeno.mobile.travelsuite.data.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [PlaceFilterCondition].
 *
 * **Note**: This code is **generated**. Do not modify. Modify `PlaceFilterCondition` directly.
 */
class PlaceFilterConditionJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceFilterCondition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nrOfFiltersUsed")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "nrOfFiltersUsed")

  override fun toString(): String = "GeneratedJsonAdapter(PlaceFilterCondition)"

  override fun fromJson(reader: JsonReader): PlaceFilterCondition {
    var nrOfFiltersUsed: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for this key fails at once with unexpectedNull because the property is a
        // non-null Int, and if the key repeats, the last value wins.
        0 -> nrOfFiltersUsed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nrOfFiltersUsed",
            "nrOfFiltersUsed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, such as {} or {"other":1}, ends here with missingProperty rather
    // than a default of zero.
    return PlaceFilterCondition(
        nrOfFiltersUsed = nrOfFiltersUsed ?: throw Util.missingProperty("nrOfFiltersUsed",
            "nrOfFiltersUsed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlaceFilterCondition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nrOfFiltersUsed")
    intAdapter.toJson(writer, value_.nrOfFiltersUsed)
    writer.endObject()
  }
}
