/*
 * Converts LocalDate values to and from ISO local date text in year-month-day form for Moshi.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter : JsonAdapter<LocalDate>() {
  private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

  @FromJson
  override fun fromJson(reader: JsonReader): LocalDate? {
    // Any failure returns null instead of throwing, including non-string input or JSON null that
    // toString has turned into text.
    return try {
      LocalDate.parse(reader.readJsonValue().toString(), DATE_FORMATTER)
    } catch (ex: Exception) {
      null
    }
  }

  @ToJson
  override fun toJson(writer: JsonWriter, value: LocalDate?) {
    // A null value is written as JSON null.
    writer.value(value?.format(DATE_FORMATTER))
  }
}
