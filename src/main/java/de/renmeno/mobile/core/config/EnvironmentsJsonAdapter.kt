/*
 * Reads and writes Environments as a JSON object. Its "map" field holds profile-to-EndpointsConfig
 * entries, and its "forcedUpdate" field is optional. Each map value is parsed by the
 * EndpointsConfig adapter from Moshi, so one bad entry fails the whole read.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class EnvironmentsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Environments>() {
  /**
   * Indices 0 and 1 here match the when branches in fromJson.
   */
  private val options: JsonReaderOptions = JsonReaderOptions.of("map", "forcedUpdate")

  private val mapAdapter: JsonAdapter<Map<String, EndpointsConfig>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      EndpointsConfig::class.java), emptySet(), "map")

  private val forcedUpdateAdapter: JsonAdapter<ForcedUpdate?> =
      moshi.adapter(ForcedUpdate::class.java, emptySet(), "forcedUpdate")

  override fun fromJson(reader: JsonReader): Environments {
    reader.beginObject()
    var map: Map<String, EndpointsConfig>? = null
    var forcedUpdate: ForcedUpdate? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only "map" is required. A JSON null throws here, and an absent key throws after
        // endObject.
        0 -> map = mapAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("map", "map", reader)
        // A missing or a null forcedUpdate both leave the field null, which the constructor
        // accepts.
        1 -> forcedUpdate = forcedUpdateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Environments(
        map = map ?: throw JsonUtil.missingProperty("map", "map", reader),
        forcedUpdate = forcedUpdate
    )
  }

  /**
   * Keys are always written in the order map, forcedUpdate, whatever the input order was. A null
   * forcedUpdate is passed to its adapter as it is.
   */
  override fun toJson(writer: JsonWriter, value: Environments?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("map")
    mapAdapter.toJson(writer, value.map)
    writer.name("forcedUpdate")
    forcedUpdateAdapter.toJson(writer, value.forcedUpdate)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Environments").append(')') }
}
