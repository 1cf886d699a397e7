/*
 * Reads and writes OpeningHoursInformation as a JSON object through Moshi, giving each property to
 * a child adapter resolved once, in the constructor. Four properties are nullable, but
 * temporarilyClosed is required. fromJson gathers it into a nullable local and fails with a
 * JsonDataException if it is absent or null. toJson writes the two description maps under their
 * JSON key names, so output uses the same keys that fromJson reads.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpeningHoursInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpeningHoursInformation>() {
    /**
     * Each name's position is its case number in fromJson. openingHours and descriptionClosedDays
     * are the JSON keys of the two description maps.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("openingHourDefinitions",
        "closedHourDefinitions",
        "openingHours",
        "descriptionClosedDays",
        "temporarilyClosed")

    /**
     * Serves both the opening and the closed definition lists. Each element is handled by whatever
     * HourDefinition adapter Moshi resolves.
     */
    private val nullableListOfHourDefinitionAdapter: JsonAdapter<List<HourDefinition>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HourDefinition::class.java),
            emptySet(), "openingHourDefinitions")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java),
            emptySet(), "openingHourDescription")

    /**
     * javaPrimitiveType requests the primitive boolean adapter, which does not accept a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "temporarilyClosed")

    override fun fromJson(reader: JsonReader): OpeningHoursInformation {
        reader.beginObject()
        var openingHourDefinitions: List<HourDefinition>? = null
        var closedHourDefinitions: List<HourDefinition>? = null
        var openingHourDescription: Map<String, String>? = null
        var closedHourDescription: Map<String, String>? = null
        // Nullable only so that an absent key can be told apart from a read value; it must be
        // non-null once the object ends.
        var temporarilyClosed: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> openingHourDefinitions =
                    nullableListOfHourDefinitionAdapter.fromJson(reader)

                1 -> closedHourDefinitions =
                    nullableListOfHourDefinitionAdapter.fromJson(reader)

                2 -> openingHourDescription =
                    nullableMapOfStringStringAdapter.fromJson(reader)

                3 -> closedHourDescription =
                    nullableMapOfStringStringAdapter.fromJson(reader)

                // A JSON null for this key fails at once instead of being stored, so
                // {"temporarilyClosed": null} never reaches the constructor.
                4 -> temporarilyClosed =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temporarilyClosed",
                        "temporarilyClosed",
                        reader)
            }
        }
        reader.endObject()
        // Trace: {"closedHourDefinitions": [], "temporarilyClosed": true, "x": 1} matches index 1,
        // then 4, then -1. It yields an empty closed list, true, and null for the other three
        // properties. An empty object {} reaches the missingProperty throw.
        return OpeningHoursInformation(
            openingHourDefinitions = openingHourDefinitions,
            closedHourDefinitions = closedHourDefinitions,
            openingHourDescription = openingHourDescription,
            closedHourDescription = closedHourDescription,
            temporarilyClosed = temporarilyClosed ?: throw Util.missingProperty("temporarilyClosed",
                "temporarilyClosed",
                reader)
        )
    }

    /**
     * Writes all five names in a fixed order. Nullable properties are passed to their adapters
     * even when they are null.
     */
    override fun toJson(writer: JsonWriter, value_: OpeningHoursInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openingHourDefinitions")
        nullableListOfHourDefinitionAdapter.toJson(writer, value_.openingHourDefinitions)
        writer.name("closedHourDefinitions")
        nullableListOfHourDefinitionAdapter.toJson(writer, value_.closedHourDefinitions)
        writer.name("openingHours")
        nullableMapOfStringStringAdapter.toJson(writer, value_.openingHourDescription)
        writer.name("descriptionClosedDays")
        nullableMapOfStringStringAdapter.toJson(writer, value_.closedHourDescription)
        writer.name("temporarilyClosed")
        booleanAdapter.toJson(writer, value_.temporarilyClosed)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 45 equals 21 + 23 + 1, the length of
        // GeneratedJsonAdapter(OpeningHoursInformation).
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("OpeningHoursInformation").append(')')
        }
    }

}
