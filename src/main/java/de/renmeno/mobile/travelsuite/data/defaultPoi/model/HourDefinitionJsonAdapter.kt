/*
 * Converts HourDefinition to and from a JSON object with Moshi, using child adapters that are
 * resolved once, in the constructor. fromJson matches each key to an index in options and gives
 * its value to the child adapter for that type. toJson writes the values back under the same six
 * names. The names in options and the names written by toJson must therefore be changed together.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDate

class HourDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HourDefinition>() {
    /**
     * The position of each name is its case number in fromJson: 0 is description and 5 is
     * timeIntervals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
        "additionalInformation",
        "yearly",
        "dateFrom",
        "dateTo",
        "timeIntervals")

    /**
     * One adapter serves both description and additionalInformation. The "description" label only
     * names the field in Moshi error messages.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "description")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so a JSON null for yearly gives null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "yearly")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "dateFrom")

    private val nullableListOfTimeIntervalDefinitionAdapter: JsonAdapter<List<TimeIntervalDefinition>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TimeIntervalDefinition::class.java),
            emptySet(), "timeIntervals")

    override fun fromJson(reader: JsonReader): HourDefinition {
        reader.beginObject()

        var description: Map<String, String>? = null
        var additionalInformation: Map<String, String>? = null
        var yearly: Boolean? = null
        var dateFrom: LocalDate? = null
        var dateTo: LocalDate? = null
        var timeIntervals: List<TimeIntervalDefinition>? = null

        // A missing key leaves its variable null, and a repeated key overwrites the earlier value,
        // so {} becomes an HourDefinition with every property null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown key. Both the name and its value must
                    // be consumed, or the reader is misaligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = nullableMapOfStringStringAdapter.fromJson(reader)
                1 -> additionalInformation =
                    nullableMapOfStringStringAdapter.fromJson(reader)

                2 -> yearly = nullableBooleanAdapter.fromJson(reader)
                3 -> dateFrom = nullableLocalDateAdapter.fromJson(reader)
                4 -> dateTo = nullableLocalDateAdapter.fromJson(reader)
                5 -> timeIntervals =
                    nullableListOfTimeIntervalDefinitionAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return HourDefinition(
            description = description,
            additionalInformation = additionalInformation,
            yearly = yearly,
            dateFrom = dateFrom,
            dateTo = dateTo,
            timeIntervals = timeIntervals
        )


    }

    /**
     * Writes all six names in a fixed order. A null property is passed as null to its nullable
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: HourDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableMapOfStringStringAdapter.toJson(writer, value_.description)
        writer.name("additionalInformation")
        nullableMapOfStringStringAdapter.toJson(writer,
            value_.additionalInformation)
        writer.name("yearly")
        nullableBooleanAdapter.toJson(writer, value_.yearly)
        writer.name("dateFrom")
        nullableLocalDateAdapter.toJson(writer, value_.dateFrom)
        writer.name("dateTo")
        nullableLocalDateAdapter.toJson(writer, value_.dateTo)
        writer.name("timeIntervals")
        nullableListOfTimeIntervalDefinitionAdapter.toJson(writer, value_.timeIntervals)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 36 is the exact length of GeneratedJsonAdapter(HourDefinition): 21 + 14
        // + 1 characters.
        return buildString(36) { append("GeneratedJsonAdapter(").append("HourDefinition").append(')') }
    }

}
