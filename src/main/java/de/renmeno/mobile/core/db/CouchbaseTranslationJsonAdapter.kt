/*
 * Converts CouchbaseTranslation to and from a JSON object with the string properties key and
 * value. One string adapter serves both properties. Reading accepts names in any order and skips
 * unknown ones, and the object is built only after the JSON object closes with both values
 * present.
 */
package de.renmeno.mobile.core.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class CouchbaseTranslationJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseTranslation>() {
  private val options: JsonReaderOptions = JsonReaderOptions.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): CouchbaseTranslation {
    var key: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is key and 1 is value. An explicit null for either one throws at once, as in
      // {"key":"a","value":null}.
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("key", "key", reader)
        1 -> value = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CouchbaseTranslation(
        key = key ?: throw JsonUtil.missingProperty("key", "key", reader),
        value = value ?: throw JsonUtil.missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null argument throws rather than writing JSON null, so callers that need nulls wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CouchbaseTranslation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * The capacity 42 is exactly the length of GeneratedJsonAdapter(CouchbaseTranslation).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CouchbaseTranslation").append(')') }
}
