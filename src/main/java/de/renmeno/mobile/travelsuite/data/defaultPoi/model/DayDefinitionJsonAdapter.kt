/*
 * Reads and writes DayDefinition as a JSON object whose name field holds the weekday, delegating
 * the weekday value to Moshi's adapter for OpeningHourDay and requiring it to be present and
 * non-null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.OpeningHourDay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<DayDefinition>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val openingHourDayAdapter: JsonAdapter<OpeningHourDay> = moshi.adapter(OpeningHourDay::class.java, emptySet(), "day")

    override fun fromJson(reader: JsonReader): DayDefinition {
        var day: OpeningHourDay? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once with an error naming both day and name; a
                // repeated key keeps the last value.
                0 -> day = openingHourDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "name", reader)
                -1 -> {
                    // Other keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end without a name key fails as a missing property, so no DayDefinition is
        // built without a day.
        return DayDefinition(day = day ?: throw Util.missingProperty("day", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DayDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        openingHourDayAdapter.toJson(writer, value_.day)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(")
                .append("DayDefinition")
                .append(')')
        }
    }
}
