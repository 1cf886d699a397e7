/*
 * Converts MapPoisOverviewCondition to and from a JSON object holding one int under numOfShown,
 * and hands the number itself to Moshi's Int adapter. Reading accepts keys in any order and
 * ignores other keys; writing emits only that one key.
 */
package de.renmeno.mobile.travelsuite.data.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MapPoisOverviewConditionJsonAdapter(moshi: Moshi) : JsonAdapter<MapPoisOverviewCondition>() {
  /**
   * selectName returns 0 for numOfShown and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("numOfShown")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numOfShown")

  override fun toString(): String = "GeneratedJsonAdapter(MapPoisOverviewCondition)"

  override fun fromJson(reader: JsonReader): MapPoisOverviewCondition {
    var numOfShown: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected; if the key appears more than once, the last value
        // wins.
        0 -> numOfShown = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numOfShown", "numOfShown", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws, so {"other":1} fails while {"numOfShown":3,"other":1} gives 3.
    return MapPoisOverviewCondition(
        numOfShown = numOfShown ?: throw Util.missingProperty("numOfShown", "numOfShown", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MapPoisOverviewCondition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output is always a single-key object, such as {"numOfShown":3}.
    writer.beginObject()
    writer.name("numOfShown")
    intAdapter.toJson(writer, value_.numOfShown)
    writer.endObject()
  }
}
