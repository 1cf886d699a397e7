/*
 * Converts TimeIntervalDefinition values to and from JSON objects with the keys "day", "timeFrom"
 * and "timeTo" through Moshi. Both directions hand the day field to a DayDefinition adapter and
 * both time fields to a single LocalTime adapter, each taken from the Moshi instance passed to the
 * constructor. When reading, "day" is required, while either time may be missing or null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalTime

class TimeIntervalDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<TimeIntervalDefinition>() {
    /**
     * selectName returns the index of the matched key in this list (0 day, 1 timeFrom, 2 timeTo)
     * or -1 for any other key, so this order must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("day", "timeFrom", "timeTo")

    private val dayDefinitionAdapter: JsonAdapter<DayDefinition> =
        moshi.adapter(
            DayDefinition::class.java,
            emptySet(),
            "day",
        )

    /**
     * One adapter serves both timeFrom and timeTo, although the lookup is given the name
     * "timeFrom".
     */
    private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
        moshi.adapter(
            LocalTime::class.java,
            emptySet(),
            "timeFrom",
        )

    override fun toString(): String =
        buildString {
            append("GeneratedJsonAdapter(")
            append("TimeIntervalDefinition")
            append(')')
        }

    /**
     * Keys may come in any order, and a repeated key keeps its last value. For example
     * {"day":…,"x":1} skips x and yields null for both times. If "day" is missing, missingProperty
     * is thrown after the object ends; if "day" is an explicit null, unexpectedNull is thrown at
     * once.
     */
    override fun fromJson(reader: JsonReader): TimeIntervalDefinition {
        var day: DayDefinition? = null
        var timeFrom: LocalTime? = null
        var timeTo: LocalTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    day =
                        dayDefinitionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "day",
                                "day",
                                reader,
                            )
                }

                1 -> timeFrom = nullableLocalTimeAdapter.fromJson(reader)

                2 -> timeTo = nullableLocalTimeAdapter.fromJson(reader)

                -1 -> {
                    // Both calls are needed to move the reader past the whole unknown name/value
                    // pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimeIntervalDefinition(
            day = day ?: throw Util.missingProperty("day", "day", reader),
            timeFrom = timeFrom,
            timeTo = timeTo,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TimeIntervalDefinition?,
    ) {
        // A null value is rejected here, so nullable output needs the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All three keys are always written in this fixed order, including the times when they are
        // null.
        writer.beginObject()
        writer.name("day")
        dayDefinitionAdapter.toJson(writer, value.day)
        writer.name("timeFrom")
        nullableLocalTimeAdapter.toJson(writer, value.timeFrom)
        writer.name("timeTo")
        nullableLocalTimeAdapter.toJson(writer, value.timeTo)
        writer.endObject()
    }
}
