/*
 * Converts VehicleColors to and from a JSON object whose only known key is colorsWithTranslation.
 * The list under that key is handed to a Moshi list adapter, which parses each element as a
 * VehicleColor. Reading skips every other key and fails if colorsWithTranslation is null or
 * missing; writing always emits that single key.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleColorsJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleColors>() {
    private val options = JsonReader.Options.of("colorsWithTranslation")
    private val colorsAdapter = moshi.adapter<List<VehicleColor>>(Types.newParameterizedType(List::class.java, VehicleColor::class.java), emptySet(), "colors")

    override fun fromJson(reader: JsonReader): VehicleColors {
        reader.beginObject()
        var colors: List<VehicleColor>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The error messages report both the property name colors and the JSON key
                // colorsWithTranslation.
                0 -> colors = colorsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("colors", "colorsWithTranslation", reader)
            }
        }
        reader.endObject()
        return VehicleColors(colors
                ?: throw Util.missingProperty("colors", "colorsWithTranslation", reader))
    }

    override fun toJson(writer: JsonWriter, value: VehicleColors?) {
        // A null value is rejected here, and wrapping this adapter with nullSafe() is what allows
        // null to be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colorsWithTranslation")
        colorsAdapter.toJson(writer, value.colors)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(VehicleColors)"
}
