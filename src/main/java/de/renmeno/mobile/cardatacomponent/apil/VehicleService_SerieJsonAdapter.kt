/*
 * Converts a VehicleService.Serie to and from a JSON object whose "Name" and "Id" keys hold
 * strings, both required. Reading collects values by key in any order and checks them after
 * endObject. Writing emits Name and then Id.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [VehicleService.Serie]
 */
class VehicleService_SerieJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleService.Serie>() {
    /**
     * Index 0 is Name and 1 is Id; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "Id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun fromJson(reader: JsonReader): VehicleService.Serie? {
        reader.beginObject()
        var name: String? = null
        var id: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an unknown key has its name and
            // value skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null value fails at once with unexpectedNull. An absent key fails
                // at the constructor with missingProperty, so {"Id":"7"} reports Name as missing.
                0 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "Name", reader)
                1 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "Id", reader)
            }
        }
        reader.endObject()
        // Both checks run here, in argument order, so when both keys are absent Name is the one
        // reported.
        return VehicleService.Serie(
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            id = id ?: throw Util.missingProperty("id", "Id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleService.Serie?) {
        // A null value is rejected, so a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleService.Serie)"
    }
}
