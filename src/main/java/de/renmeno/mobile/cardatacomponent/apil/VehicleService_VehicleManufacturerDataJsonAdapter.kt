/*
 * Reads and writes a VehicleService.VehicleManufacturerData object, which pairs a "Marken" list of
 * manufacturers with an "Anzahl" number. Both keys are required. Each list element is handed to
 * whatever adapter Moshi supplies for VehicleService.Manufacturer, so the rules for a single
 * manufacturer apply to every element. Keys may come in any order, and toJson writes Marken before
 * Anzahl.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

/**
 * JsonAdapter for [VehicleService.VehicleManufacturerData]
 */
class VehicleService_VehicleManufacturerDataJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleService.VehicleManufacturerData>() {
    /**
     * Index 0 is Marken and 1 is Anzahl, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Marken", "Anzahl")

    // Parameterized List<Manufacturer> type
    private val manufacturersAdapter: JsonAdapter<List<VehicleService.Manufacturer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        VehicleService.Manufacturer::class.java), emptySet(), "manufacturers")

    /**
     * Anzahl is read on its own and is never compared with the size of the list:
     * {"Marken":[a,b],"Anzahl":5} yields two manufacturers and a count of 5.
     */
    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): VehicleService.VehicleManufacturerData? {
        reader.beginObject()
        var manufacturers: List<VehicleService.Manufacturer>? = null
        var count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either key fails at once with unexpectedNull, naming both the
                // property and the JSON key. An empty array is accepted and gives an empty list.
                0 -> manufacturers = manufacturersAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("manufacturers", "Marken", reader)
                1 -> count = countAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("count", "Anzahl", reader)
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty, only after the whole object
        // has been consumed.
        return VehicleService.VehicleManufacturerData(
            manufacturers = manufacturers ?:
                    throw Util.missingProperty("manufacturers", "Marken", reader),
            count = count ?: throw Util.missingProperty("count", "Anzahl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleService.VehicleManufacturerData?) {
        // A null value is rejected, so a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Marken")
        manufacturersAdapter.toJson(writer, value_.manufacturers)
        writer.name("Anzahl")
        countAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleService.VehicleManufacturerData)"
    }
}
