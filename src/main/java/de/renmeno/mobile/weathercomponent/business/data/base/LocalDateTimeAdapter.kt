/*
 * Converts LocalDateTime values to and from ISO local date-time text for Moshi, where a date and a
 * time are joined by T with no offset.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {
  private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

  @FromJson
  override fun fromJson(reader: JsonReader): LocalDateTime? {
    // Malformed, non-string or null input becomes null rather than raising an exception.
    return try {
      LocalDateTime.parse(reader.readJsonValue().toString(), DATE_FORMATTER)
    } catch (ex: Exception) {
      null
    }
  }

  @ToJson
  override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
    // Null is written as JSON null.
    writer.value(value?.format(DATE_FORMATTER))
  }
}
