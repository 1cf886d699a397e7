/*
 * Converts MasterFuelMapping to and from a JSON object in which "keys" holds a list of
 * MappingEntry and "source" holds a list of strings, stored in the Kotlin property sources. Both
 * list adapters are built once by Moshi in the constructor and reused for every call. Reading
 * accepts unknown names and any field order, but both fields must be present and non-null.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Класс сгенерирован `JsonClass` кодогенератором.
 */
class MasterFuelMappingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MasterFuelMapping>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keys", "source")

  private val keysAdapter: JsonAdapter<List<MappingEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MappingEntry::class.java),
      emptySet(), "keys")

  /**
   * The last argument is the property name used in error messages. That is why it reads "sources"
   * while the JSON name is "source".
   */
  private val sourcesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "sources")

  override fun fromJson(reader: JsonReader): MasterFuelMapping {
    var keys: List<MappingEntry>? = null
    var sources: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          keys = keysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys", "keys", reader)
        }
        1 -> {
          // The error reports both names, so a null under "source" is reported as the property
          // sources.
          sources = sourcesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources", "source",
              reader)
        }
        -1 -> {
          // Пропустить неизвестное имя и его значение.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return MasterFuelMapping(
        keys = keys ?: throw Util.missingProperty("keys", "keys", reader),
        sources = sources ?: throw Util.missingProperty("sources", "source", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MasterFuelMapping?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("keys")
    keysAdapter.toJson(writer, value.keys)
    writer.name("source")
    sourcesAdapter.toJson(writer, value.sources)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MasterFuelMapping").append(')')
    }
}
