/*
 * Converts ZonedDateTime to and from ISO text, truncating to whole seconds. On read it accepts
 * either a local date-time, placed in the device's default zone, or a date-time with an offset. On
 * write it always includes the offset.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class ZonedDateTimeAdapter : JsonAdapter<ZonedDateTime>() {

    /**
     * The local format is tried first. Text carrying an offset fails it because of the extra
     * characters and is then parsed by ISO_OFFSET_DATE_TIME, which keeps that offset as the zone.
     */
    private val READ_FORMATS = arrayListOf(DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneId.systemDefault()), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    private val WRITE_FORMAT = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @FromJson
    override fun fromJson(reader: JsonReader): ZonedDateTime? {
        val dateTime = "${reader.readJsonValue()}"

        READ_FORMATS.forEach { format ->
            try {
                val dateTime = ZonedDateTime.parse(dateTime, format)
                return dateTime.truncatedTo(ChronoUnit.SECONDS)
            } catch (error: Exception) {
            }
        }

        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
        val stringTime = value?.truncatedTo(ChronoUnit.SECONDS)?.let { time -> WRITE_FORMAT.format(time) }
        writer.value(stringTime)
    }
}
