/*
 * Converts a JSON object to and from DayDefinition. It maps the JSON key "name" to the property
 * day and hands the value itself to the OpeningHourDay adapter taken from the given Moshi
 * instance.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningHourDay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<DayDefinition>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("name")
    @JvmField
    val openingHourDayAdapter: JsonAdapter<OpeningHourDay> =
        moshi.adapter(OpeningHourDay::class.java, emptySet(), "day")

    override fun toString(): String = "GeneratedJsonAdapter(DayDefinition)"

    override fun fromJson(reader: JsonReader): DayDefinition {
        reader.beginObject()
        var day: OpeningHourDay? = null
        while (reader.hasNext()) {
            // selectName returns the key's index within options, so 0 means "name". Any other key
            // gives -1 and is skipped together with its value. A repeated "name" keeps the last
            // value read.
            when (reader.selectName(options)) {
                0 -> day = openingHourDayAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("day", "name", reader)
            -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A null "name" value fails at once inside the loop, while a missing key only fails here,
        // after the whole object has been consumed.
        return DayDefinition(day ?: throw Util.missingProperty("day", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DayDefinition?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        openingHourDayAdapter.toJson(writer, value_.day)
        writer.endObject()
    }
}
