package de.renmeno.mobile.travelsuite.data.base

import gc.FromJson
import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.ToJson

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * One formatter for reading and writing, so a written date reads back unchanged.
 */
class LocalDateAdapter : JsonAdapter<LocalDate>() {

    private val DATE_FORMATTER = DateTimeFormatter.h

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDate? {
        // Unparsable text gives null.
        return try {
            val date = "${reader.o0()}"
            LocalDate.parse(date, DATE_FORMATTER)
        } catch (error: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        writer.m0(value?.format(DATE_FORMATTER))
    }
}
