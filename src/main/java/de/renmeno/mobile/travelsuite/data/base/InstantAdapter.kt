/*
 * Converts Instant to and from ISO-8601 text, dropping sub-second precision in both directions.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class InstantAdapter : JsonAdapter<Instant>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Instant? {
        // Any text that Instant.parse rejects gives null instead of an exception, including a JSON
        // null, which is read back as the text "null".
        return try {
            Instant.parse("${reader.readJsonValue()}").truncatedTo(ChronoUnit.SECONDS)
        } catch (error: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Instant?) {
        // A null Instant is written as a JSON null.
        writer.value(value?.truncatedTo(ChronoUnit.SECONDS)?.let { timePoint -> DateTimeFormatter.ISO_INSTANT.format(timePoint) })
    }
}
