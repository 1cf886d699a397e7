/*
 * Reads and writes PreferredDate as a JSON object keyed GewuenschteAktion, ZeitfensterBeginn and
 * ZeitfensterEnde. fromJson walks the keys, sends each one by its options index to the Int adapter
 * or the shared String adapter, and skips unknown keys. No field is required, so {} yields a
 * PreferredDate with all three values null. toJson always writes all three keys in that order.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PreferredDateJsonAdapter(moshi: Moshi) : JsonAdapter<PreferredDate>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "GewuenschteAktion",
        "ZeitfensterBeginn",
        "ZeitfensterEnde")

    /**
     * Uses the boxed Integer type so that a JSON null reads as a null Int rather than being
     * rejected as a primitive.
     */
    val preferredActionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "preferredAction")

    /**
     * Shared by both time-window fields, which are read and written the same way.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timeWindowStart")

    override fun fromJson(reader: JsonReader): PreferredDate {
        reader.beginObject()
        var preferredAction: Int? = null
        var timeWindowStart: String? = null
        var timeWindowEnd: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> preferredAction = preferredActionAdapter.fromJson(reader)
                1 -> timeWindowStart = stringAdapter.fromJson(reader)
                2 -> timeWindowEnd = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreferredDate(
            preferredAction,
            timeWindowStart,
            timeWindowEnd)
    }

    override fun toJson(writer: JsonWriter, value: PreferredDate?) {
        // A null top-level value is rejected, so nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GewuenschteAktion")
        preferredActionAdapter.toJson(writer, value.preferredAction)
        writer.name("ZeitfensterBeginn")
        stringAdapter.toJson(writer, value.timeWindowStart)
        writer.name("ZeitfensterEnde")
        stringAdapter.toJson(writer, value.timeWindowEnd)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreferredDate)"
}
