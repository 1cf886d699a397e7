package de.renmeno.mobile.travelsuite.data.base

import gc.FromJson
import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.ToJson

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Fractions of a second are dropped both ways, e.g. 12:00:00.750Z becomes 12:00:00Z.
 */
class InstantAdapter : JsonAdapter<Instant>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Instant? {
        // Any text that fails to parse gives null instead of an error.
        return try {
            Instant.parse("${reader.o0()}").truncatedTo(ChronoUnit.SECONDS)
        } catch (error: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Instant?) {
        writer.m0(value?.truncatedTo(ChronoUnit.SECONDS)?.let { timePoint -> DateTimeFormatter.o.format(timePoint) })
    }
}
