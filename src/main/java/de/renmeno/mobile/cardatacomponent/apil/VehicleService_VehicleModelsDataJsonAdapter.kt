/*
 * Reads and writes a VehicleService.VehicleModelsData object, which pairs a "Modelle" list with an
 * "Anzahl" number, both required. The list adapter is built from a parameterized List type, so
 * each element is parsed by the adapter Moshi supplies for VehicleService.Model, whose properties
 * may all be null. Keys are gathered in any order and checked after endObject, and toJson writes
 * Modelle and then Anzahl.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * JsonAdapter for [VehicleService.VehicleModelsData]
 */
class VehicleService_VehicleModelsDataJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleService.VehicleModelsData>() {
    /**
     * Index 0 is Modelle and 1 is Anzahl; the when branches rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Modelle", "Anzahl")

    // Parameterized List<Model> type
    private val modelsAdapter: JsonAdapter<List<VehicleService.Model>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        VehicleService.Model::class.java), emptySet(), "models")

    /**
     * The count is taken exactly as sent and is never checked against the list:
     * {"Modelle":[],"Anzahl":3} gives an empty list and a count of 3.
     */
    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): VehicleService.VehicleModelsData? {
        reader.beginObject()
        var models: List<VehicleService.Model>? = null
        var count: Int? = null
        while (reader.hasNext()) {
            // An unknown key is skipped. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Null fails at once here, while a missing key fails at construction; so
                // {"Anzahl":1} passes the loop and then reports Modelle as missing.
                0 -> models = modelsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("models", "Modelle", reader)
                1 -> count = countAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("count", "Anzahl", reader)
            }
        }
        reader.endObject()
        return VehicleService.VehicleModelsData(
            models = models ?:
                    throw Util.missingProperty("models", "Modelle", reader),
            count = count ?: throw Util.missingProperty("count", "Anzahl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleService.VehicleModelsData?) {
        // A null value is rejected, so a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Modelle")
        modelsAdapter.toJson(writer, value_.models)
        writer.name("Anzahl")
        countAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleService.VehicleModelsData)"
    }
}
