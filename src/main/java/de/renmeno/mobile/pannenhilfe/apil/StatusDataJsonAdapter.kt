/*
 * Converts StatusData to and from a JSON object with the keys SystemAvailable and
 * OptionalCallbackAvailable, using one Boolean adapter for both. fromJson reads names in any order
 * and matches each one by its index in options. It skips unknown keys and throws when a key is
 * null or missing. toJson writes both keys in a fixed order and rejects a null value.
 */
package de.renmeno.mobile.pannenhilfe.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class StatusDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusData>() {
  /**
   * The order here sets the indices 0 and 1 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SystemAvailable",
      "OptionalCallbackAvailable")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "available")

  override fun fromJson(reader: JsonReader): StatusData {
    var available: Boolean? = null
    var optionalCallback: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for unmatched names; if a key repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> {
            available = booleanAdapter.fromJson(reader)
            // An explicit JSON null throws, since both fields are non-null.
            if (available == null) {
                throw Util.unexpectedNull("available", "SystemAvailable", reader)
            }
        }
        1 -> {
            optionalCallback = booleanAdapter.fromJson(reader)
            if (optionalCallback == null) {
                throw Util.unexpectedNull("optionalCallback", "OptionalCallbackAvailable", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty.
    return StatusData(
        available = available ?: throw Util.missingProperty("available", "SystemAvailable", reader),
        optionalCallback = optionalCallback ?: throw Util.missingProperty("optionalCallback", "OptionalCallbackAvailable", reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: StatusData?) {
    // Null values only work when the adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SystemAvailable")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("OptionalCallbackAvailable")
    booleanAdapter.toJson(writer, value_.optionalCallback)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "StatusData" + ")"
}
