/*
 * Converts PoiGeoInfo to and from a JSON object with seven keys. On reading, zipcode becomes
 * zipCode and geoRegion becomes region, and writing turns them back. Three adapters from the Moshi
 * instance share the work: one for Coordinates, one shared by the five string fields and one for
 * GeoRegion. fromJson collects values into locals, skips unknown keys and builds the object after
 * endObject. toJson writes all seven keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiGeoInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiGeoInfo>() {
    /**
     * Index order here, from coordinates at 0 through geoRegion at 6, must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("coordinates", "street", "streetNo", "zipcode", "city", "country", "geoRegion")

    private val nullableCoordinatesAdapter: JsonAdapter<Coordinates?> =
        moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")

    /**
     * The field name passed is street, yet this single adapter also serves streetNo, zipCode, city
     * and country.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "street")

    private val nullableGeoRegionAdapter: JsonAdapter<GeoRegion?> =
        moshi.adapter(GeoRegion::class.java, emptySet(), "region")

    override fun toString(): String = "GeneratedJsonAdapter(PoiGeoInfo)"

    override fun fromJson(reader: JsonReader): PoiGeoInfo {
        var coordinates: Coordinates? = null
        var street: String? = null
        var streetNo: String? = null
        var zipCode: String? = null
        var city: String? = null
        var country: String? = null
        var region: GeoRegion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For the input {"city":"Bonn","foo":1}, city matches index 4 and is set, and foo
            // returns -1 and is skipped. Every other property stays null.
            when (reader.selectName(options)) {
                0 -> coordinates = nullableCoordinatesAdapter.fromJson(reader)
                1 -> street = nullableStringAdapter.fromJson(reader)
                2 -> streetNo = nullableStringAdapter.fromJson(reader)
                3 -> zipCode = nullableStringAdapter.fromJson(reader)
                4 -> city = nullableStringAdapter.fromJson(reader)
                5 -> country = nullableStringAdapter.fromJson(reader)
                6 -> region = nullableGeoRegionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiGeoInfo(
            coordinates = coordinates,
            street = street,
            streetNo = streetNo,
            zipCode = zipCode,
            city = city,
            country = country,
            region = region,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PoiGeoInfo?,
    ) {
        // A null PoiGeoInfo makes this method throw; a nullable field of this type needs the
        // nullSafe() wrapper to be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        nullableCoordinatesAdapter.toJson(writer, value_.coordinates)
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
        // region is written back under the key geoRegion, so the output reads back correctly
        // through fromJson.
        writer.name("geoRegion")
        nullableGeoRegionAdapter.toJson(writer, value_.region)
        writer.endObject()
    }
}
