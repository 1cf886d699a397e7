/*
 * Converts the top-level warnings response between JSON and KachelmannWeatherWarningResponse.
 * Reading gathers each key into a nullable local and constructs the response at the end, and
 * writing emits all six keys in a fixed order. The warnings list goes through an adapter for
 * List<KachelmannWeatherWarning> requested from Moshi, which converts each element with whatever
 * adapter Moshi holds for that element type.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class KachelmannWeatherWarningResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<KachelmannWeatherWarningResponse>() {
  /**
   * Each key's index equals its when branch in fromJson, for example "warnings" is 3, so the two
   * must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "country",
      "warnings", "d_ms", "d_dwd")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "lat")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "country")

  /**
   * Types.newParameterizedType builds the generic List<KachelmannWeatherWarning> type at runtime,
   * since List::class.java alone carries no element type.
   */
  private val warningsAdapter: JsonAdapter<List<KachelmannWeatherWarning>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KachelmannWeatherWarning::class.java),
      emptySet(), "warnings")

  public override fun fromJson(reader: JsonReader): KachelmannWeatherWarningResponse {
    var lat: Double? = null
    var lon: Double? = null
    var country: String? = null
    var warnings: List<KachelmannWeatherWarning>? = null
    var d_ms: Double? = null
    var d_dwd: Double? = null
    // Absent keys stay null, a repeated key keeps its last value, and unknown keys are skipped
    // together with their whole value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lat = doubleAdapter.fromJson(reader)
        1 -> lon = doubleAdapter.fromJson(reader)
        2 -> country = stringAdapter.fromJson(reader)
        3 -> warnings = warningsAdapter.fromJson(reader)
        4 -> d_ms = doubleAdapter.fromJson(reader)
        5 -> d_dwd = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return KachelmannWeatherWarningResponse(
        lat = lat,
        lon = lon,
        country = country,
        warnings = warnings,
        d_ms = d_ms,
        d_dwd = d_dwd
    )
  }

  /**
   * A null value throws instead of producing JSON null; wrap with nullSafe for nullable output.
   */
  public override fun toJson(writer: JsonWriter, value: KachelmannWeatherWarningResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value.lon)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("warnings")
    warningsAdapter.toJson(writer, value.warnings)
    writer.name("d_ms")
    doubleAdapter.toJson(writer, value.d_ms)
    writer.name("d_dwd")
    doubleAdapter.toJson(writer, value.d_dwd)
    writer.endObject()
  }

  /**
   * The capacity 54 matches the output: 21 prefix characters, 32 for the type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("KachelmannWeatherWarningResponse").append(')') }
}
