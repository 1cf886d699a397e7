/*
 * Converts between JSON objects and OpeningHoursInformation using Moshi. The constructor looks up
 * three delegate adapters from the given Moshi once, and both fromJson and toJson reuse them for
 * every object. fromJson walks the object's names, matches each against options, and collects the
 * values in locals, building the result only at the end, so key order in the input does not
 * matter. toJson writes the five names in a fixed order, the same names that options matches on
 * input.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** AUTO GENERATED JSON Adapter for OpeningHoursInformation */
class OpeningHoursInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpeningHoursInformation>() {

    /**
     * Positions here are the indices that selectName returns in fromJson; the JSON names
     * "openingHours" and "descriptionClosedDays" feed the two description maps, so renaming or
     * reordering an entry must be matched in both the when branches and toJson.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("openingHourDefinitions", "closedHourDefinitions", "openingHours", "descriptionClosedDays",
            "temporarilyClosed")

    /**
     * One adapter serves both definition lists; the last argument is only the property name Moshi
     * shows in error messages.
     */
    @JvmField
    val nullableListOfHourDefinitionAdapter: JsonAdapter<List<HourDefinition>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, HourDefinition::class.java),
            emptySet(), "openingHourDefinitions")

    @JvmField
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String,
            String>?> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "openingHourDescription")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "temporarilyClosed")


    /**
     * A key that appears twice is read twice and the later value wins; the list and map fields
     * stay null when their keys are absent or hold JSON null.
     */
    override fun fromJson(reader: JsonReader): OpeningHoursInformation? {
        reader.beginObject()
        var openingHourDefinitions: List<HourDefinition>? = null
        var closedHourDefinitions: List<HourDefinition>? = null
        var openingHourDescription: Map<String, String>? = null
        var closedHourDescription: Map<String, String>? = null
        var temporarilyClosed: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    openingHourDefinitions = nullableListOfHourDefinitionAdapter.fromJson(reader)
                }
                1 -> {
                    closedHourDefinitions = nullableListOfHourDefinitionAdapter.fromJson(reader)
                }
                2 -> {
                    openingHourDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                3 -> {
                    closedHourDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                4 -> {
                    // An explicit JSON null for temporarilyClosed fails here, while a missing key
                    // fails only after the loop, at construction.
                    temporarilyClosed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("temporarilyClosed", "temporarilyClosed",
                            reader)
                }
            }
        }
        reader.endObject()
        return OpeningHoursInformation(
            openingHourDefinitions = openingHourDefinitions,
            closedHourDefinitions = closedHourDefinitions,
            openingHourDescription = openingHourDescription,
            closedHourDescription = closedHourDescription,
            temporarilyClosed = temporarilyClosed ?: throw Util.missingProperty("temporarilyClosed",
                "temporarilyClosed", reader)
        )
    }

    /**
     * Null list and map values are still passed to their adapters, and the writer's serializeNulls
     * setting decides whether those names appear in the output.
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

    override fun toString(): String = "GeneratedJsonAdapter(OpeningHoursInformation)"
}
