/*
 * Converts a VehicleService.Manufacturer to and from a JSON object whose "Name" and "Id" keys both
 * hold required strings. fromJson matches each key against options and keeps the values in locals.
 * It builds the instance only after endObject, so the key order in the input does not matter,
 * while toJson always writes Name and then Id.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [VehicleService.Manufacturer]
 */
class VehicleService_ManufacturerJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleService.Manufacturer>() {
    /**
     * The index of each name is the number its when branch below tests for: 0 is Name and 1 is Id,
     * so inserting a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "Id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun fromJson(reader: JsonReader): VehicleService.Manufacturer? {
        reader.beginObject()
        var name: String? = null
        var id: String? = null
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and the order of keys in the input
            // has no effect.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both skipped so that the reader stops on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here with unexpectedNull, while an absent key only fails
                // after the loop with missingProperty; {"Name":"X"} reaches the constructor and
                // reports Id as missing.
                0 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "Name", reader)
                1 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "Id", reader)
            }
        }
        reader.endObject()
        return VehicleService.Manufacturer(
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            id = id ?: throw Util.missingProperty("id", "Id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleService.Manufacturer?) {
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
        return "GeneratedJsonAdapter(VehicleService.Manufacturer)"
    }
}
