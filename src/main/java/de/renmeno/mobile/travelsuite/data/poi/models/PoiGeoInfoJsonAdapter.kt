/*
 * Converts PoiGeoInfo to and from JSON with Moshi, mapping the JSON key zipcode to the zipCode
 * property. fromJson reads the object once, finds each key's index in options, and reads
 * coordinates through a map adapter and the other five fields through one shared string adapter.
 * toJson writes the six keys in the same order as options.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PoiGeoInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PoiGeoInfo>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "coordinates", "street", "streetNo", "zipcode", "city", "country"
    )
    /**
     * Types.newParameterizedType builds Map<String, String> as a type, because the Map class
     * literal alone carries no key or value types for Moshi to resolve.
     */
    @JvmField
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "coordinates")
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "street")

    override fun fromJson(reader: JsonReader): PoiGeoInfo? {
        var coordinates: Map<String, String>? = null
        var street: String? = null
        var streetNo: String? = null
        var zipCode: String? = null
        var city: String? = null
        var country: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is coordinates and indices 1 to 5 are the string fields, matching options;
            // -1 marks an unknown key, which is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> coordinates = nullableMapOfStringStringAdapter.fromJson(reader)
                1 -> street = nullableStringAdapter.fromJson(reader)
                2 -> streetNo = nullableStringAdapter.fromJson(reader)
                3 -> zipCode = nullableStringAdapter.fromJson(reader)
                4 -> city = nullableStringAdapter.fromJson(reader)
                5 -> country = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key missing from the input leaves that property null, and a repeated key keeps its
        // last value.
        return PoiGeoInfo(
            coordinates,
            street,
            streetNo,
            zipCode,
            city,
            country
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiGeoInfo?) {
        // A null value throws here; wrap the adapter in nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        nullableMapOfStringStringAdapter.toJson(writer, value_.coordinates)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("streetNo")
        nullableStringAdapter.toJson(writer, value_.streetNo)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoiGeoInfo)"
    }
}
