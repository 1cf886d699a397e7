/*
 * Converts ImxOfferPoi to and from a JSON object with Moshi. fromJson reads the object's names
 * once, turns each into an index through the options table, and hands the value to a per-type
 * adapter. It builds the model only after endObject. toJson writes all seventeen keys in the same
 * order. id, guid, title, coord_lat and coord_long are required, so an explicit null or an absent
 * key throws; every other field stays null when missing, and unknown keys are skipped.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import com.squareup.moshi.Types

import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import org.threeten.bp.Instant

class ImxOfferPoiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImxOfferPoi>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson rely on it. Inserting a name shifts every later index. For example, adding one
     * before "city" would make "city" index 4 and send it to productLines.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "guid", "title", "city",
        "productLine", "priceMin", "imxFSort_price", "imxtools_activity_offer_category",
        "imxtoolsN_activity_offer_category_id", "coord_lat", "coord_long", "zipcode",
        "imxtoolsN_productline_id", "imxtoolsT_statics", "imageUrl", "longDesc",
        "imxtoolsDD_availability")

    /**
     * One non-null String adapter is shared by id and guid. The last argument is only the property
     * name Moshi reports if it cannot build the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * The JSON key "title" holds a list of strings, and it is stored in the model as name.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "city")

    private val nullableListOfImxProductLineAdapter: JsonAdapter<List<ImxProductLine>?> =
        moshi.adapter<List<ImxProductLine>?>(Types.newParameterizedType(List::class.java,
            ImxProductLine::class.java), emptySet(), "productLines")

    /**
     * Float::class.javaObjectType asks for the boxed Float so that null can be returned. minPrice
     * and sortPrice both use this adapter.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
        emptySet(), "minPrice")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categoriesNames")

    /**
     * categoriesIds and productIds both use this adapter. javaObjectType gives the boxed Integer,
     * because a generic List cannot hold primitive ints.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
        "categoriesIds")

    /**
     * latitude and longitude both use this adapter, and fromJson still checks each result for
     * null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
        emptySet(), "latitude")

    /**
     * Parses the list under imxtoolsDD_availability into availableDates.
     */
    private val nullableListOfInstantAdapter: JsonAdapter<List<Instant>?> = moshi.adapter<List<Instant>?>(
        Types.newParameterizedType(List::class.java, Instant::class.java), emptySet(),
        "availableDates")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ImxOfferPoi").append(')')
    }

    /**
     * Each local starts as null, so after the loop null means either absent or an allowed null.
     * Required fields are checked twice: inside the loop for an explicit null and at construction
     * for absence. For example, {"id":"a","guid":"b","title":["x"],"coord_lat":1.0} reads fine but
     * throws missingProperty for longitude at the end, because coord_long never appeared.
     */
    override fun fromJson(reader: JsonReader): ImxOfferPoi {
        var id: String? = null
        var guid: String? = null
        var name: List<String>? = null
        var city: String? = null
        var productLines: List<ImxProductLine>? = null
        var minPrice: Float? = null
        var sortPrice: Float? = null
        var categoriesNames: List<String>? = null
        var categoriesIds: List<Int>? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var zipcode: String? = null
        var productIds: List<Int>? = null
        var statics: List<String>? = null
        var imageUrl: String? = null
        var longDesc: List<String>? = null
        var availableDates: List<Instant>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch simply reassigns its local.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                1 -> guid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("guid", "guid",
                    reader)

                2 -> name = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                    "title", reader)

                3 -> city = nullableStringAdapter.fromJson(reader)
                4 -> productLines = nullableListOfImxProductLineAdapter.fromJson(reader)
                5 -> minPrice = nullableFloatAdapter.fromJson(reader)
                6 -> sortPrice = nullableFloatAdapter.fromJson(reader)
                7 -> categoriesNames = nullableListOfStringAdapter.fromJson(reader)
                8 -> categoriesIds = nullableListOfIntAdapter.fromJson(reader)
                9 -> latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude",
                    "coord_lat", reader)

                10 -> longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude",
                    "coord_long", reader)

                11 -> zipcode = nullableStringAdapter.fromJson(reader)
                12 -> productIds = nullableListOfIntAdapter.fromJson(reader)
                13 -> statics = nullableListOfStringAdapter.fromJson(reader)
                14 -> imageUrl = nullableStringAdapter.fromJson(reader)
                15 -> longDesc = nullableListOfStringAdapter.fromJson(reader)
                16 -> availableDates = nullableListOfInstantAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options. Both the name and its value must be
                    // consumed, or the next hasNext/selectName would start in the middle of this
                    // entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before building the model leaves the reader positioned after it for
        // whoever called this adapter.
        reader.endObject()
        return ImxOfferPoi(
            id = id ?: throw missingProperty("id", "id", reader),
            guid = guid ?: throw missingProperty("guid", "guid", reader),
            name = name ?: throw missingProperty("name", "title", reader),
            city = city,
            productLines = productLines,
            minPrice = minPrice,
            sortPrice = sortPrice,
            categoriesNames = categoriesNames,
            categoriesIds = categoriesIds,
            latitude = latitude ?: throw missingProperty("latitude", "coord_lat", reader),
            longitude = longitude ?: throw missingProperty("longitude", "coord_long", reader),
            zipcode = zipcode,
            productIds = productIds,
            statics = statics,
            imageUrl = imageUrl,
            longDesc = longDesc,
            availableDates = availableDates,
        )
    }

    /**
     * Only the ImxOfferPoi itself must be non-null. Null optional fields go through the nullable
     * adapters, so whether their keys appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ImxOfferPoi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        // The model's name is written back under "title", matching the key fromJson reads, so a
        // round trip keeps the same JSON shape.
        writer.name("title")
        listOfStringAdapter.toJson(writer, value_.name)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("productLine")
        nullableListOfImxProductLineAdapter.toJson(writer, value_.productLines)
        writer.name("priceMin")
        nullableFloatAdapter.toJson(writer, value_.minPrice)
        writer.name("imxFSort_price")
        nullableFloatAdapter.toJson(writer, value_.sortPrice)
        writer.name("imxtools_activity_offer_category")
        nullableListOfStringAdapter.toJson(writer, value_.categoriesNames)
        writer.name("imxtoolsN_activity_offer_category_id")
        nullableListOfIntAdapter.toJson(writer, value_.categoriesIds)
        writer.name("coord_lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("coord_long")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("imxtoolsN_productline_id")
        nullableListOfIntAdapter.toJson(writer, value_.productIds)
        writer.name("imxtoolsT_statics")
        nullableListOfStringAdapter.toJson(writer, value_.statics)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("longDesc")
        nullableListOfStringAdapter.toJson(writer, value_.longDesc)
        writer.name("imxtoolsDD_availability")
        nullableListOfInstantAdapter.toJson(writer, value_.availableDates)
        writer.endObject()
    }
}
