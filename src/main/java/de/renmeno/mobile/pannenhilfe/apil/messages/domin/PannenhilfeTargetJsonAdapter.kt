/*
 * Converts PannenhilfeTarget to and from a JSON object through Moshi. Reading walks the keys once,
 * matches each against the fixed name table and hands the value to a shared String, Boolean or
 * LocationResponse adapter. It then builds the object from what was collected. Writing emits the
 * same eight keys in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import de.renmeno.mobile.pannenhilfe.apil.service.domain.LocationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PannenhilfeTargetJsonAdapter(moshi: Moshi) : JsonAdapter<PannenhilfeTarget>() {
    /**
     * Indices here must match the branches in fromJson: "Street" is index 5 and lands in street,
     * so reordering one without the other misassigns values.
     */
    private val options = JsonReader.Options.of("City1", "City2", "Crossing",
            "DomicileClause", "Info", "Street", "StreetNumber", "Position")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "city1")

    /**
     * The boxed Boolean type lets a JSON null or a missing key leave domicileClause null instead
     * of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "domicileClause")

    private val locationResponseAdapter: JsonAdapter<LocationResponse?> =
            moshi.adapter(LocationResponse::class.java, emptySet(), "position")

    /**
     * Keys may come in any order, a repeated key keeps its last value, and an empty object yields
     * an instance with every property null.
     */
    override fun fromJson(reader: JsonReader): PannenhilfeTarget {
        var city1: String? = null
        var city2: String? = null
        var crossing: String? = null
        var domicileClause: Boolean? = null
        var info: String? = null
        var street: String? = null
        var streetNumber: String? = null
        var position: LocationResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> city1 = stringAdapter.fromJson(reader)
                1 -> city2 = stringAdapter.fromJson(reader)
                2 -> crossing = stringAdapter.fromJson(reader)
                3 -> domicileClause = booleanAdapter.fromJson(reader)
                4 -> info = stringAdapter.fromJson(reader)
                5 -> street = stringAdapter.fromJson(reader)
                6 -> streetNumber = stringAdapter.fromJson(reader)
                7 -> position = locationResponseAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key must have both its name and its value consumed, or the next
                    // hasNext/selectName would start mid-entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PannenhilfeTarget(city1, city2, crossing, domicileClause, info, street, streetNumber, position)
    }

    override fun toJson(writer: JsonWriter, value: PannenhilfeTarget?) {
        // A null target is rejected, so callers writing nullable values must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("City1")
        stringAdapter.toJson(writer, value.city1)
        writer.name("City2")
        stringAdapter.toJson(writer, value.city2)
        writer.name("Crossing")
        stringAdapter.toJson(writer, value.crossing)
        writer.name("DomicileClause")
        booleanAdapter.toJson(writer, value.domicileClause)
        writer.name("Info")
        stringAdapter.toJson(writer, value.info)
        writer.name("Street")
        stringAdapter.toJson(writer, value.street)
        writer.name("StreetNumber")
        stringAdapter.toJson(writer, value.streetNumber)
        writer.name("Position")
        locationResponseAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PannenhilfeTarget)"
    }
}
