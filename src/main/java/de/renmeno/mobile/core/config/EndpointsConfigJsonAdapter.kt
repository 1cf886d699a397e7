/*
 * Converts EndpointsConfig to and from a JSON object with the keys "name" and "urls", passing each
 * value to an adapter obtained from the Moshi instance. Reading accepts the fields in any order
 * and skips unknown keys. It builds the object only after the closing brace and fails if either
 * field is missing or null.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class EndpointsConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EndpointsConfig>() {
  /**
   * Order matters here: selectName returns the index of the matched key, and the when branches
   * below rely on that index.
   */
  private val options: JsonReaderOptions = JsonReaderOptions.of("name", "urls")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val urlsAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "urls")

  override fun fromJson(reader: JsonReader): EndpointsConfig {
    reader.beginObject()
    var name: String? = null
    var urls: Map<String, String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field throws at once, before the missing-property check after the
        // loop.
        0 -> name = nameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
        1 -> urls = urlsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("urls", "urls", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so a field never seen is reported as
    // missing.
    return EndpointsConfig(
        name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
        urls = urls ?: throw JsonUtil.missingProperty("urls", "urls", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EndpointsConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("urls")
    urlsAdapter.toJson(writer, value.urls)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EndpointsConfig").append(')') }
}
