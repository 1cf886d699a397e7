package de.renmeno.mobile.travelsuite.data.base

import gc.FromJson
import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.ToJson

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class LocalTimeAdapter : JsonAdapter<LocalTime>() {

    /**
     * Tried in order; the first format that parses wins. Output always uses the first format, so a
     * time read with the second is written back in the first format's shape.
     */
    private val READ_FORMATS = arrayListOf(DateTimeFormatter.j, DateTimeFormatter.k)
    private val WRITE_FORMAT = DateTimeFormatter.j

    @FromJson
    override fun fromJson(reader: JsonReader): LocalTime? {
        val time = "${reader.o0()}"

        READ_FORMATS.forEach { format ->
            try {
                val dateTime = LocalTime.parse(time, format)
                // Fractions of a second are dropped here and on write.
                return dateTime.truncatedTo(ChronoUnit.SECONDS)
            } catch (error: Exception) {
            }
        }

        // Reached only when no format parsed the text.
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalTime?) {
        writer.m0(value?.truncatedTo(ChronoUnit.SECONDS)?.format(WRITE_FORMAT))
    }
}
