/*
 * Converts LocalDate to and from ISO local-date text, which is year-month-day with no time or
 * zone.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter : JsonAdapter<LocalDate>() {

    private val DATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDate? {
        // Text that does not match the format, a JSON null read as "null", or any other error
        // gives null rather than failing the surrounding parse.
        return try {
            val date = "${reader.readJsonValue()}"
            LocalDate.parse(date, DATE_FORMATTER)
        } catch (error: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        // A null date is written as a JSON null.
        writer.value(value?.format(DATE_FORMATTER))
    }
}
