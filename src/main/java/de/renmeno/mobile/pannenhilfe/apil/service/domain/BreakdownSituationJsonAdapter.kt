/*
 * Converts BreakdownSituation to and from a JSON object with the keys Gefaehrdung and Ereignis.
 * Reading walks the object key by key, keeps each known value in a local variable, and then builds
 * the instance. Writing emits both keys in a fixed order. Both fields use one nullable Int
 * adapter, so a missing key or a JSON null gives null.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BreakdownSituationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BreakdownSituation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Gefaehrdung", "Ereignis")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "danger")

    override fun toString(): String = "GeneratedJsonAdapter(BreakdownSituation)"

    override fun fromJson(reader: JsonReader): BreakdownSituation {
        var danger: Int? = null
        var eventType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for Gefaehrdung, 1 for Ereignis) or
            // -1. For an unknown key, both its name and its value are skipped so the loop stays
            // aligned.
            when (reader.selectName(options)) {
                0 -> danger = nullableIntAdapter.fromJson(reader)
                1 -> eventType = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BreakdownSituation(
            danger = danger,
            eventType = eventType)
    }

    override fun toJson(writer: JsonWriter, value: BreakdownSituation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Gefaehrdung")
        nullableIntAdapter.toJson(writer, value.danger)
        writer.name("Ereignis")
        nullableIntAdapter.toJson(writer, value.eventType)
        writer.endObject()
    }
}
