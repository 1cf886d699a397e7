/*
 * Reads and writes B2CAuthConfigEnvironment as JSON, passing the nested config object to the
 * adapter that Moshi supplies for B2CAuthConfig. fromJson accepts the two keys in any order,
 * ignores unknown keys, and fails if either value is null or missing. toJson always writes
 * environment first and config second.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class B2CAuthConfigEnvironmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<B2CAuthConfigEnvironment>() {
  /**
   * selectName returns a position in this list, so 0 means environment and 1 means config;
   * reordering the names would swap the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("environment", "config")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "environment")

  private val b2CAuthConfigAdapter: JsonAdapter<B2CAuthConfig> =
      moshi.adapter(B2CAuthConfig::class.java, emptySet(), "config")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("B2CAuthConfigEnvironment").append(')')
  }

  override fun fromJson(reader: JsonReader): B2CAuthConfigEnvironment {
    var environment: String? = null
    var config: B2CAuthConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> environment = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("environment", "environment", reader)
        1 -> config = b2CAuthConfigAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("config", "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after the whole object has been read. An absent key throws
    // missingProperty here, while an explicit null has already thrown unexpectedNull above.
    return B2CAuthConfigEnvironment(
        environment = environment ?: throw Util.missingProperty("environment", "environment", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: B2CAuthConfigEnvironment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("environment")
    stringAdapter.toJson(writer, value_.environment)
    writer.name("config")
    b2CAuthConfigAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
