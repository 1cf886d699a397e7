/*
 * Converts Coordinate to and from JSON with Moshi, and both values share one nullable Double
 * adapter. fromJson records in a bit mask which keys appeared. When both keys appear, it calls the
 * constructor directly. Otherwise it calls the defaults-aware constructor, which is looked up by
 * reflection once and then cached, so missing fields take their declared defaults. toJson writes
 * Latitude and then Longitude.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Latitude", "Longitude")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<Coordinate>? = null

  override fun fromJson(reader: JsonReader): Coordinate {
    var latitude: Double? = null
    var longitude: Double? = null
    // All bits start set. Each key that is read clears its bit, and a bit that is still set tells
    // the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          latitude = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so it matches only when both keys were present.
    // With only Latitude present, mask0 is -2, and Longitude falls back to its default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All properties were read, so no defaults are needed. Invoke directly.
      return Coordinate(
          latitude = latitude,
          longitude = longitude,
      )
    } else {
      val localConstructor: Constructor<Coordinate> = this.constructorRef ?:
          Coordinate::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          latitude,
          longitude,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Coordinate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("Longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Coordinate").append(')') }
}
