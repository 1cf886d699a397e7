/*
 * Converts LocationInfo to and from a JSON object with keys "lat", "lon" and "timezone", reading
 * each into a nullable local matched by its position in options and skipping any other key.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LocationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LocationInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "timezone")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "lat")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "timezone")

  /**
   * Missing keys stay null, so an empty object {} gives LocationInfo(null, null, null), and a
   * repeated key keeps the last value.
   */
  public override fun fromJson(reader: JsonReader): LocationInfo {
    var lat: Double? = null
    var lon: Double? = null
    var timezone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lat = doubleAdapter.fromJson(reader)
        1 -> lon = doubleAdapter.fromJson(reader)
        2 -> timezone = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocationInfo(
        lat = lat,
        lon = lon,
        timezone = timezone
    )
  }

  /**
   * Throws on a null value instead of writing JSON null; wrap with nullSafe for nullable output.
   */
  public override fun toJson(writer: JsonWriter, value: LocationInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value.lon)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length: 21 prefix characters, 12 for the type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LocationInfo").append(')') }
}
