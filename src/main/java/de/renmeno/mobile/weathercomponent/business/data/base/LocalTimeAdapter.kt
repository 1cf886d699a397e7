/*
 * Converts LocalTime values to and from ISO local time text for Moshi: hours and minutes, with
 * optional seconds and fraction.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class LocalTimeAdapter : JsonAdapter<LocalTime>() {
  private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME

  @FromJson
  override fun fromJson(reader: JsonReader): LocalTime? {
    // Parse errors of any kind are swallowed, and the value becomes null.
    return try {
      LocalTime.parse(reader.readJsonValue().toString(), DATE_FORMATTER)
    } catch (ex: Exception) {
      null
    }
  }

  @ToJson
  override fun toJson(writer: JsonWriter, value: LocalTime?) {
    // Null values serialize as JSON null.
    writer.value(value?.format(DATE_FORMATTER))
  }
}
