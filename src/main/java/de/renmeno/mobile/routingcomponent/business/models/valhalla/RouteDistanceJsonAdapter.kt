/*
 * Converts RouteDistance to and from JSON through delegate adapters fetched from Moshi at
 * construction. distance and time use boxed Double and Long adapters, so they may be null or
 * absent. The two indices are required Ints that share one adapter. fromJson gathers fields in any
 * key order into locals, then builds the object.
 */
package de.renmeno.mobile.routingcomponent.business.models.valhalla

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteDistanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RouteDistance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("distance", "time", "to_index",
      "from_index")

  /**
   * javaObjectType gives java.lang.Double, whose Moshi adapter accepts null, so a JSON null leaves
   * distance null without error.
   */
  private val distanceAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")
  private val timeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "time")
  /**
   * Registered under the name to_index but also used for from_index, since both are plain Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "to_index")

  override fun fromJson(reader: JsonReader): RouteDistance {
    var distance: Double? = null
    var time: Long? = null
    var to_index: Int? = null
    var from_index: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here: distance and time may be null, and if absent they stay
        // null.
        0 -> {
          // distance
          distance = distanceAdapter.fromJson(reader)
        }
        1 -> {
          // time
          time = timeAdapter.fromJson(reader)
        }
        2 -> {
          to_index = intAdapter.fromJson(reader)
          if (to_index == null) {
            throw Util.unexpectedNull("to_index", "to_index", reader)
          }
        }
        3 -> {
          from_index = intAdapter.fromJson(reader)
          if (from_index == null) {
            throw Util.unexpectedNull("from_index", "from_index", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent distance or time passes through as null. An absent to_index or from_index throws a
    // missing-property error.
    return RouteDistance(
        distance,
        time,
        to_index ?: throw Util.missingProperty("to_index", "to_index", reader),
        from_index ?: throw Util.missingProperty("from_index", "from_index", reader))
  }

  override fun toJson(writer: JsonWriter, value: RouteDistance?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distance")
    distanceAdapter.toJson(writer, value.distance)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("to_index")
    intAdapter.toJson(writer, value.to_index)
    writer.name("from_index")
    intAdapter.toJson(writer, value.from_index)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RouteDistance)"
}
