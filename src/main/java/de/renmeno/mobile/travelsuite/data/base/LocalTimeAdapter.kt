/*
 * Converts LocalTime to and from ISO time text, trying two read formats in order and truncating to
 * whole seconds in both directions.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class LocalTimeAdapter : JsonAdapter<LocalTime>() {

    /**
     * ISO_TIME also accepts a trailing offset such as "10:15:30+01:00", and LocalTime keeps only
     * the clock time 10:15:30.
     */
    private val READ_FORMATS = arrayListOf(DateTimeFormatter.ISO_LOCAL_TIME, DateTimeFormatter.ISO_TIME)
    private val WRITE_FORMAT = DateTimeFormatter.ISO_LOCAL_TIME

    @FromJson
    override fun fromJson(reader: JsonReader): LocalTime? {
        val time = "${reader.readJsonValue()}"

        // The first format that parses returns at once. If both throw, the loop ends and the
        // method returns null.
        READ_FORMATS.forEach { format ->
            try {
                val dateTime = LocalTime.parse(time, format)
                return dateTime.truncatedTo(ChronoUnit.SECONDS)
            } catch (error: Exception) {
            }
        }

        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LocalTime?) {
        // Writing always uses ISO_LOCAL_TIME, so an offset seen on read is never written back.
        writer.value(value?.truncatedTo(ChronoUnit.SECONDS)?.format(WRITE_FORMAT))
    }
}
