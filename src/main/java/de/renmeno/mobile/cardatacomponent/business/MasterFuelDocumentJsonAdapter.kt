/*
 * Reads and writes MasterFuelDocument as a JSON object with the names "master_fuel_list" and
 * "mappings". Each list is handled by a list adapter that Moshi builds from the element type.
 * fromJson walks the object once, keeps each known field in a nullable local, and skips any other
 * name. It builds the document only after endObject, so a missing field or an explicit JSON null
 * throws instead of giving a partial object. toJson always writes both fields in the same fixed
 * order.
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
class MasterFuelDocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MasterFuelDocument>() {
  /**
   * The order here sets what selectName returns: 0 means the fuel list and 1 means the mappings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("master_fuel_list",
      "mappings")

  private val fuelListAdapter: JsonAdapter<List<MasterFuelEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MasterFuelEntry::class.java),
      emptySet(), "fuelList")

  private val mappingsAdapter: JsonAdapter<List<MasterFuelMapping>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MasterFuelMapping::class.java),
      emptySet(), "mappings")

  override fun fromJson(reader: JsonReader): MasterFuelDocument {
    var fuelList: List<MasterFuelEntry>? = null
    var mappings: List<MasterFuelMapping>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          fuelList = fuelListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fuelList", "master_fuel_list",
              reader)
        }
        1 -> {
          mappings = mappingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mappings", "mappings",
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

    return MasterFuelDocument(
        fuelList = fuelList ?: throw Util.missingProperty("fuelList", "master_fuel_list", reader),
        mappings = mappings ?: throw Util.missingProperty("mappings", "mappings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MasterFuelDocument?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("master_fuel_list")
    fuelListAdapter.toJson(writer, value.fuelList)
    writer.name("mappings")
    mappingsAdapter.toJson(writer, value.mappings)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MasterFuelDocument").append(')')
    }
}
