package de.renmeno.mobile.travelsuite.data.base

import gc.FromJson
import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.ToJson

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class ZonedDateTimeAdapter : JsonAdapter<ZonedDateTime>() {

    /**
     * Tried in order; the first format that parses wins. Output always uses the second format.
     */
    private val READ_FORMATS = arrayListOf(DateTimeFormatter.l, DateTimeFormatter.m)
    private val WRITE_FORMAT = DateTimeFormatter.m

    @FromJson
    override fun fromJson(reader: JsonReader): ZonedDateTime? {
        val dateTime = "${reader.o0()}"

        READ_FORMATS.forEach { format ->
            try {
                val dateTime = ZonedDateTime.parse(dateTime, format)
                // Fractions of a second are dropped here and on write, and text that no format
                // parses gives null.
                return dateTime.truncatedTo(ChronoUnit.SECONDS)
            } catch (error: Exception) {
            }
        }

        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
        val stringTime = value?.truncatedTo(ChronoUnit.SECONDS)?.let { time -> WRITE_FORMAT.format(time) }
        writer.m0(stringTime)
    }
}
