/*
 * Converts one warning object between JSON and KachelmannWeatherWarning, mapping keys such as
 * "headline_de" or "distance_km" to the Kotlin properties and writing them back under the same
 * keys. Reading collects each value into a nullable local variable, chosen by the key's position
 * in the options table, and builds the object once the JSON object closes. In both directions
 * every value goes through one of three delegate adapters taken from the supplied Moshi instance.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.weathercomponent.business.data.base.IntensityColor

public class KachelmannWeatherWarningJsonAdapter(moshi: Moshi) :
    JsonAdapter<KachelmannWeatherWarning>() {
  /**
   * Each key's position here is the number its when branch matches in fromJson; for example,
   * "intensity_color" is index 5 and goes to intensityColor. Reordering this list without changing
   * the branches would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "source", "minalt",
      "maxalt", "intensity", "intensity_color", "headline_de", "warntext_long_de", "creation_time",
      "valid_from_time", "valid_to_time", "distance_km")

  /**
   * This one adapter serves all three numeric fields: minalt, maxalt and distance_km.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "minalt")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intensityColorAdapter: JsonAdapter<IntensityColor?> =
      moshi.adapter(IntensityColor::class.java, emptySet(), "intensityColor")

  public override fun fromJson(reader: JsonReader): KachelmannWeatherWarning {
    var type: String? = null
    var source: String? = null
    var minAlt: Double? = null
    var maxAlt: Double? = null
    var intensity: String? = null
    var intensityColor: IntensityColor? = null
    var headline: String? = null
    var warningTextLong: String? = null
    var creationTime: String? = null
    var validFromTime: String? = null
    var validToTime: String? = null
    var distance: Double? = null
    // A key missing from the input leaves its variable null, and a repeated key overwrites the
    // earlier value, so the last occurrence wins.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields -1 for any key outside options; that branch skips the name and then its
      // whole value, nested objects included, so the loop resumes at the next key.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
        1 -> source = stringAdapter.fromJson(reader)
        2 -> minAlt = doubleAdapter.fromJson(reader)
        3 -> maxAlt = doubleAdapter.fromJson(reader)
        4 -> intensity = stringAdapter.fromJson(reader)
        5 -> intensityColor = intensityColorAdapter.fromJson(reader)
        6 -> headline = stringAdapter.fromJson(reader)
        7 -> warningTextLong = stringAdapter.fromJson(reader)
        8 -> creationTime = stringAdapter.fromJson(reader)
        9 -> validFromTime = stringAdapter.fromJson(reader)
        10 -> validToTime = stringAdapter.fromJson(reader)
        11 -> distance = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return KachelmannWeatherWarning(
        type = type,
        source = source,
        minalt = minAlt,
        maxalt = maxAlt,
        intensity = intensity,
        intensityColor = intensityColor,
        headline = headline,
        warningTextLong = warningTextLong,
        creationTime = creationTime,
        validFromTime = validFromTime,
        validToTime = validToTime,
        distance = distance
    )
  }

  /**
   * Null is rejected rather than written, so callers that need nullable output must use the
   * nullSafe wrapper; otherwise every property is written under its JSON key in a fixed order, and
   * null properties are passed on to the delegate adapters.
   */
  public override fun toJson(writer: JsonWriter, value: KachelmannWeatherWarning?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("minalt")
    doubleAdapter.toJson(writer, value.minalt)
    writer.name("maxalt")
    doubleAdapter.toJson(writer, value.maxalt)
    writer.name("intensity")
    stringAdapter.toJson(writer, value.intensity)
    writer.name("intensity_color")
    intensityColorAdapter.toJson(writer, value.intensityColor)
    writer.name("headline_de")
    stringAdapter.toJson(writer, value.headline)
    writer.name("warntext_long_de")
    stringAdapter.toJson(writer, value.warningTextLong)
    writer.name("creation_time")
    stringAdapter.toJson(writer, value.creationTime)
    writer.name("valid_from_time")
    stringAdapter.toJson(writer, value.validFromTime)
    writer.name("valid_to_time")
    stringAdapter.toJson(writer, value.validToTime)
    writer.name("distance_km")
    doubleAdapter.toJson(writer, value.distance)
    writer.endObject()
  }

  /**
   * The capacity 46 is exactly the text's length: 21 characters of prefix, 24 of type name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("KachelmannWeatherWarning").append(')') }
}
