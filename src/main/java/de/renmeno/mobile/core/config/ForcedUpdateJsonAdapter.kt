/*
 * Reads and writes ForcedUpdate as a JSON object with a single optional "android" key, whose value
 * goes to the ForceAndroid adapter from Moshi. Unknown keys are skipped. A missing or null
 * "android" yields a ForcedUpdate whose android is null.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForcedUpdateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForcedUpdate>() {
  private val options: JsonReaderOptions = JsonReaderOptions.of("android")

  private val androidAdapter: JsonAdapter<ForceAndroid?> = moshi.adapter(ForceAndroid::class.java,
      emptySet(), "android")

  /**
   * Never fails on absent fields, so an empty object {} parses to ForcedUpdate(android = null).
   */
  override fun fromJson(reader: JsonReader): ForcedUpdate {
    reader.beginObject()
    var android: ForceAndroid? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> android = androidAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForcedUpdate(
        android = android
    )
  }

  /**
   * The "android" key is always named, and any null value is left to androidAdapter to write.
   */
  override fun toJson(writer: JsonWriter, value: ForcedUpdate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    androidAdapter.toJson(writer, value.android)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ForcedUpdate").append(')') }
}
