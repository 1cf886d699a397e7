/*
 * Converts between a flat JSON record and ImxCampingPoi using Moshi, with the same read and write
 * scheme as the detail adapter. Key names are the record's raw field names, such as "coord_long"
 * or "geodist()", and the options table maps them onto Kotlin properties. Five fields are
 * required: guid, name, longitude, latitude and productLines. The other eight may be missing or
 * null. toJson writes the keys in the table's order, so fromJson reads its output back under the
 * same names.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import com.squareup.moshi.Types

import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

/**
 * Json adapter for [ImxCampingPoi].
 *
 * @param moshi Moshi instance that provides the nested adapters
 *
 */
@Suppress("unused")
class ImxCampingPoiJsonAdapter(moshi: Moshi) : JsonAdapter<ImxCampingPoi>() {

    /**
     * Index order must match the when branches in fromJson: 7 is "coord_long" and 12 is
     * "imxtoolsN_productline_id". Changing one without the other puts values into the wrong field.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of(
        "guid",
        "title",
        "street",
        "imx_streetno",
        "city",
        "zipcode",
        "imxKeyLc_country",
        "coord_long",
        "coord_lat",
        "longDesc",
        "imageUrl",
        "geodist()",
        "imxtoolsN_productline_id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "guid")
    /**
     * The title is a list of strings here, unlike the map used by the detail adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(),
            "name"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "street")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(),
            "streetNumbers"
        )
    /**
     * Primitive double adapter for the two required coordinates; distance uses the boxed type
     * below so it can hold null.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "longitude")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")
    private val listOfImxProductLineAdapter: JsonAdapter<List<ImxProductLine>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, ImxProductLine::class.java),
            emptySet(),
            "productLines"
        )

    override fun toString(): String {
        // Capacity 35 is 21 characters for "GeneratedJsonAdapter(", 13 for "ImxCampingPoi" and 1
        // for the closing parenthesis.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("ImxCampingPoi").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ImxCampingPoi {
        reader.beginObject()
        var guid: String? = null
        var name: List<String>? = null
        var street: String? = null
        var streetNumbers: List<String>? = null
        var city: String? = null
        var zipcode: String? = null
        var countries: List<String>? = null
        // Coordinates are held as boxed Double, so null can mean "not seen" until the final check.
        var longitude: Double? = null
        var latitude: Double? = null
        var longDesc: List<String>? = null
        var imageUrl: String? = null
        var distance: Double? = null
        var productLines: List<ImxProductLine>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips both the name and the whole value of any key not in the table, keeping
                    // the reader aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> guid = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("guid", "guid", reader)
                1 -> name = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("name", "title", reader)
                2 -> street = nullableStringAdapter.fromJson(reader)
                // The same nullable list adapter reads imx_streetno, imxKeyLc_country and
                // longDesc.
                3 -> streetNumbers = nullableListOfStringAdapter.fromJson(reader)
                4 -> city = nullableStringAdapter.fromJson(reader)
                5 -> zipcode = nullableStringAdapter.fromJson(reader)
                6 -> countries = nullableListOfStringAdapter.fromJson(reader)
                // A null result here is rejected with unexpectedNull, naming both the property and
                // the JSON key "coord_long".
                7 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("longitude", "coord_long", reader)
                8 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("latitude", "coord_lat", reader)
                9 -> longDesc = nullableListOfStringAdapter.fromJson(reader)
                10 -> imageUrl = nullableStringAdapter.fromJson(reader)
                // Distance is optional, so a missing or null "geodist()" leaves it null instead of
                // failing.
                11 -> distance = nullableDoubleAdapter.fromJson(reader)
                // productLines is required, even though it is the last key in the table; an
                // explicit null fails at once.
                12 -> productLines = listOfImxProductLineAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("productLines", "imxtoolsN_productline_id", reader)
            }
        }
        reader.endObject()
        // Any required field still null after the loop fails through missingProperty; for example,
        // a record without "coord_lat" fails on latitude even if every other key is present.
        return ImxCampingPoi(
            guid = guid ?: throw JsonUtil.missingProperty("guid", "guid", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "title", reader),
            street = street,
            streetNumbers = streetNumbers,
            city = city,
            zipcode = zipcode,
            countries = countries,
            longitude = longitude ?: throw JsonUtil.missingProperty("longitude", "coord_long", reader),
            latitude = latitude ?: throw JsonUtil.missingProperty("latitude", "coord_lat", reader),
            longDesc = longDesc,
            imageUrl = imageUrl,
            distance = distance,
            productLines = productLines ?: throw JsonUtil.missingProperty("productLines", "imxtoolsN_productline_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImxCampingPoi?) {
        // A null top-level value is rejected; the nullSafe wrapper is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all thirteen keys; optional null values pass to the writer, whose serializeNulls
        // setting decides whether they appear.
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("title")
        listOfStringAdapter.toJson(writer, value_.name)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("imx_streetno")
        nullableListOfStringAdapter.toJson(writer, value_.streetNumbers)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("imxKeyLc_country")
        nullableListOfStringAdapter.toJson(writer, value_.countries)
        writer.name("coord_long")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("coord_lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longDesc")
        nullableListOfStringAdapter.toJson(writer, value_.longDesc)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("geodist()")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("imxtoolsN_productline_id")
        listOfImxProductLineAdapter.toJson(writer, value_.productLines)
        writer.endObject()
    }
}
