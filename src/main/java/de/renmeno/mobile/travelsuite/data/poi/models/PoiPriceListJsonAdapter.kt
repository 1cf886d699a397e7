/*
 * Reads and writes PoiPriceList as a JSON object with the keys "i18nName", "priceDefinition" and
 * "validFrom". fromJson collects values into locals while scanning the keys in any order, skips
 * unknown keys, and builds the list only after the object closes. priceDefinition is the one
 * required value, so the read fails if it is null or absent. toJson writes all three keys.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class PoiPriceListJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceList>() {
    val options: JsonReader.Options = JsonReader.Options.of("i18nName", "priceDefinition", "validFrom")

    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(
            Map::class.java,
            String::class.java, String::class.java
        ), emptySet(), "name")
    val poiPriceDefinitionAdapter: JsonAdapter<PoiPriceDefinition> = moshi.adapter(PoiPriceDefinition::class.java, emptySet(), "priceDefinition")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "validFrom")
    override fun fromJson(reader: JsonReader): PoiPriceList {
        reader.beginObject()

        // Holds the "i18nName" value, which becomes the list's name property.
        var map: Map<String, String>? = null
        var priceDefinition: PoiPriceDefinition? = null
        var validFrom: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    map = nullableMapOfStringStringAdapter.fromJson(reader)
                }

                1 -> {
                    // An explicit JSON null for this key throws at once through unexpectedNull,
                    // which names both the property and the JSON key.
                    priceDefinition = poiPriceDefinitionAdapter.fromJson(reader)
                    if (priceDefinition == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "priceDefinition", "priceDefinition",
                            reader
                        )
                    }
                }

                2 -> {
                    validFrom = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // This check catches a priceDefinition key that never appeared; for example, {"validFrom":
        // "x"} ends the loop with it still null, so missingProperty is thrown. Passing the check
        // also lets a non-null value reach the constructor.
        if (priceDefinition == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("priceDefinition", "priceDefinition", reader)
        }
        return PoiPriceList(map, priceDefinition, validFrom)
    }

    override fun toJson(writer: JsonWriter, value_: PoiPriceList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name property is written under the JSON key i18nName, mirroring the read in
        // fromJson.
        writer.name("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.name("priceDefinition")
        poiPriceDefinitionAdapter.toJson(writer, value_.priceDefinition)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value_.validFrom)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoiPriceList)"
    }
}
