/*
 * Parses and writes MasterFuelEntry as a JSON object with two required string fields, "key" and
 * "text", both read through one shared String adapter. The parse loop fills nullable locals and
 * checks them only after the object closes, so the fields may arrive in any order.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Класс сгенерирован `JsonClass` кодогенератором.
 */
class MasterFuelEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MasterFuelEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): MasterFuelEntry {
    var key: String? = null
    var text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"text":"Diesel","key":"D","x":1} the loop gets index 1, then 0, then -1, which skips
      // "x". The result is MasterFuelEntry(key = "D", text = "Diesel").
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        -1 -> {
          // Пропустить неизвестное имя и его значение.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A field that never appeared throws a missing-property exception naming both the property and
    // its JSON name. An explicit null was already rejected inside the loop.
    return MasterFuelEntry(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MasterFuelEntry?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MasterFuelEntry").append(')')
    }
}
