/*
 * Converts a JSON object to and from HourDefinition, where each of the six keys is optional and
 * may be null. Adapters from the given Moshi instance are shared by fields of the same type. One
 * map adapter serves description and additionalInformation, and one LocalDate adapter serves
 * dateFrom and dateTo. fromJson fills locals as keys arrive and builds the object after the
 * closing brace, while toJson writes the six keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.LocalDate

class HourDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<HourDefinition>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("description", "additionalInformation", "yearly", "dateFrom", "dateTo", "timeIntervals")
    @JvmField
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "description")
    /**
     * javaObjectType requests the boxed Boolean, so a JSON null for "yearly" can be held as null
     * instead of a primitive.
     */
    @JvmField
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "yearly")
    @JvmField
    val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java, emptySet(), "dateFrom")
    @JvmField
    val nullableListOfTimeIntervalDefinitionAdapter: JsonAdapter<List<TimeIntervalDefinition>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TimeIntervalDefinition::class.java), emptySet(), "timeIntervals")

    override fun toString(): String = "GeneratedJsonAdapter(HourDefinition)"

    override fun fromJson(reader: JsonReader): HourDefinition {
        reader.beginObject()
        var description: Map<String, String>? = null
        var additionalInformation: Map<String, String>? = null
        var yearly: Boolean? = null
        var dateFrom: LocalDate? = null
        var dateTo: LocalDate? = null
        var timeIntervals: List<TimeIntervalDefinition>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = nullableMapOfStringStringAdapter.fromJson(reader)
                1 -> additionalInformation = nullableMapOfStringStringAdapter.fromJson(reader)
                2 -> yearly = nullableBooleanAdapter.fromJson(reader)
                3 -> dateFrom = nullableLocalDateAdapter.fromJson(reader)
                4 -> dateTo = nullableLocalDateAdapter.fromJson(reader)
                5 -> timeIntervals = nullableListOfTimeIntervalDefinitionAdapter.fromJson(reader)
            -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // No key is required, so an empty object {} yields an HourDefinition whose six fields are
        // all null. A key given twice keeps its last value.
        return HourDefinition(description, additionalInformation, yearly, dateFrom, dateTo, timeIntervals)
    }

    override fun toJson(writer: JsonWriter, value_: HourDefinition?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written even when its value is null. Whether such a key reaches the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("description")
        nullableMapOfStringStringAdapter.toJson(writer, value_.description)
        writer.name("additionalInformation")
        nullableMapOfStringStringAdapter.toJson(writer, value_.additionalInformation)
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
}
