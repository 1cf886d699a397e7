/*
 * Converts a point-of-interest record between its JSON object form and the Poi type, mapping
 * external keys such as title, coord_long and imxNSg_motive_a1 onto Poi's properties. fromJson
 * reads keys in any order into local variables, matching each name against options by position. It
 * then builds a Poi in one of two ways. If all twelve weight keys were present, it calls the
 * primary constructor directly. Otherwise it calls a defaults constructor, found by reflection,
 * that receives two bit masks recording which weights were read. toJson writes every property back
 * under the same keys and in the same order; the element adapters are obtained from Moshi once and
 * reused, and the cached constructor is the only state that changes after construction.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PoiJsonAdapter(moshi: Moshi) : JsonAdapter<Poi>() {
    /**
     * The position of each key in this list is the number selectName returns for it, and the when
     * branches in fromJson depend on that numbering: inserting or reordering a key shifts every
     * later branch. Several keys differ from the property they fill; for example title fills name
     * and imxtools_gastro_category fills foodProductLine.
     */
    val options: JsonReader.Options = JsonReader.Options.of("guid", "title",
            "longDesc", "imxtoolsN_productline_id", "imxtoolsN_tour_category_id", "coord_long",
            "imxtools_activity_category", "imxtools_landscape_category",
            "imxtools_museum_category", "imxtools_tour_category",
            "imxtools_event_category", "imxtools_building_category",
            "imxtools_townscape_category", "imxtools_shopping_category",
            "imxtools_service_category", "imxtools_gastro_category", "imxtoolsN_tour_duration",
            "imxtoolsF_tour_length", "city", "coord_lat", "imageUrl", "score", "street",
            "imxNSg_motive_a1", "imxNSg_motive_a2", "imxNSg_motive_a3", "imxNSg_motive_a4",
            "imxNSg_motive_b1", "imxNSg_motive_b2", "imxNSg_motive_c1", "imxNSg_motive_c2",
            "imxNSg_motive_d1", "imxNSg_motive_d2", "imxNSg_motive_e1", "imxNSg_motive_e2")

    /**
     * The third argument to each adapter lookup is a field name Moshi uses to label the lookup in
     * its error messages; it does not change which adapter is returned.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")

    /**
     * Built from the same List<String> type as nullableListOfStringAdapter below. The two differ
     * only in their declared Kotlin type, and the rejection of null for title is done at the read
     * site in fromJson, not by this adapter.
     */
    val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "name")

    val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "longDesc")

    val listOfProductlineAdapter: JsonAdapter<List<Productline>> = moshi.adapter(Types.newParameterizedType(List::class.java, Productline::class.java), emptySet(), "productlines")

    val nullableListOfTourCategoryAdapter: JsonAdapter<List<TourCategory>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TourCategory::class.java), emptySet(), "tourCategories")

    /**
     * Shared by the required longitude and latitude; a JSON null for either is turned into an
     * error at its read site.
     */
    val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "longitude")

    /**
     * List elements use the boxed Integer type because a type argument cannot be primitive;
     * intAdapter below uses the primitive int for the single weight values.
     */
    val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "tourDuration")

    val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "tourLength")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "city")

    /**
     * Boxed Double so that score can hold null, unlike doubleAdapter, which serves the two
     * non-null coordinates.
     */
    val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "categoryA1Weight")

    override fun toString(): String = "GeneratedJsonAdapter(Poi)"

    /**
     * Filled on the first fromJson call that takes the defaults branch and reused afterwards;
     * Volatile makes a value stored by one thread visible to others. Two threads arriving together
     * may each look the constructor up, and the later store replaces the earlier one.
     */
    @Volatile
    var constructorRef: Constructor<Poi>? = null

    override fun fromJson(reader: JsonReader): Poi {
        // Every property starts as null so that an absent required key can be told apart from a
        // read one when the Poi is built. The weights start at 0 only as a placeholder: for an
        // absent weight its mask bit stays set, and the defaults constructor ignores the 0 and
        // uses Poi's own default.
        var guid = null as String?
        var name = null as List<String>?
        var longDesc = null as List<String>?
        var productlines = null as List<Productline>?
        var tourCategories = null as List<TourCategory>?
        var longitude = null as Double?
        var activityProductLine = null as List<String>?
        var landscapeProductLine = null as List<String>?
        var museumProductLine = null as List<String>?
        var tourProductLine = null as List<String>?
        var eventProductLine = null as List<String>?
        var buildingProductLine = null as List<String>?
        var townscapeProductLine = null as List<String>?
        var shoppingProductLine = null as List<String>?
        var serviceProductLine = null as List<String>?
        var foodProductLine = null as List<String>?
        var tourDuration = null as List<Int>?
        var tourLength = null as List<Double>?
        var city = null as String?
        var latitude = null as Double?
        var imageUrl = null as String?
        var score = null as Double?
        var street = null as String?
        var categoryA1Weight = 0
        var categoryA2Weight = 0
        var categoryA3Weight = 0
        var categoryA4Weight = 0
        var categoryB1Weight = 0
        var categoryB2Weight = 0
        var categoryC1Weight = 0
        var categoryC2Weight = 0
        var categoryD1Weight = 0
        var categoryD2Weight = 0
        var categoryE1Weight = 0
        var categoryE2Weight = 0
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask0 = -1
        // Both masks start with all 32 bits set, meaning every parameter is defaulted. mask1 holds
        // the bits for constructor parameters 0 to 31 and mask0 holds those from 32 on. So
        // categoryA1Weight, parameter 23, clears mask1 bit 23, and categoryD2Weight, parameter 32,
        // clears mask0 bit 0.
        var mask1 = -1

        // beginObject throws if the next token is not a JSON object, so an array or scalar at this
        // position fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed. A
            // repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested arrays and
                    // objects included, so extra fields in the JSON do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here with unexpectedNull, while
                // an absent key is only detected after the loop with missingProperty.
                0 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid", reader)
                1 -> name = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "title", reader)
                // Nullable fields treat null and absence alike; both leave the local at null.
                2 -> longDesc = nullableListOfStringAdapter.fromJson(reader)
                3 -> productlines = listOfProductlineAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productlines",
                                "imxtoolsN_productline_id", reader)
                4 -> tourCategories = nullableListOfTourCategoryAdapter.fromJson(reader)
                // Same rule as guid; latitude at index 19 follows it too.
                5 -> longitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "coord_long", reader)
                6 -> activityProductLine = nullableListOfStringAdapter.fromJson(reader)
                7 -> landscapeProductLine = nullableListOfStringAdapter.fromJson(reader)
                8 -> museumProductLine = nullableListOfStringAdapter.fromJson(reader)
                9 -> tourProductLine = nullableListOfStringAdapter.fromJson(reader)
                10 -> eventProductLine = nullableListOfStringAdapter.fromJson(reader)
                11 -> buildingProductLine = nullableListOfStringAdapter.fromJson(reader)
                12 -> townscapeProductLine = nullableListOfStringAdapter.fromJson(reader)
                13 -> shoppingProductLine = nullableListOfStringAdapter.fromJson(reader)
                14 -> serviceProductLine = nullableListOfStringAdapter.fromJson(reader)
                15 -> foodProductLine = nullableListOfStringAdapter.fromJson(reader)
                16 -> tourDuration = nullableListOfIntAdapter.fromJson(reader)
                17 -> tourLength = nullableListOfDoubleAdapter.fromJson(reader)
                18 -> city = nullableStringAdapter.fromJson(reader)
                19 -> latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "coord_lat", reader)
                20 -> imageUrl = nullableStringAdapter.fromJson(reader)
                21 -> score = nullableDoubleAdapter.fromJson(reader)
                22 -> street = nullableStringAdapter.fromJson(reader)
                23 -> {
                    categoryA1Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryA1Weight",
                                    "imxNSg_motive_a1", reader)
                    // 0xFF7FFFFF has only bit 23 at zero, so the AND records that this weight came
                    // from the JSON and leaves every other bit unchanged; each following branch
                    // clears the next higher bit for the next weight.
                    mask1 = mask1 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    categoryA2Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryA2Weight",
                                    "imxNSg_motive_a2", reader)
                    // The literal exceeds Int.MAX_VALUE, so Kotlin types it as a Long; toInt keeps
                    // its low 32 bits as a negative Int.
                    mask1 = mask1 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    categoryA3Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryA3Weight",
                                    "imxNSg_motive_a3", reader)
                    mask1 = mask1 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    categoryA4Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryA4Weight",
                                    "imxNSg_motive_a4", reader)
                    mask1 = mask1 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    categoryB1Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryB1Weight",
                                    "imxNSg_motive_b1", reader)
                    mask1 = mask1 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    categoryB2Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryB2Weight",
                                    "imxNSg_motive_b2", reader)
                    mask1 = mask1 and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    categoryC1Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryC1Weight",
                                    "imxNSg_motive_c1", reader)
                    mask1 = mask1 and 0xDFFFFFFF.toInt()
                }
                30 -> {
                    categoryC2Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryC2Weight",
                                    "imxNSg_motive_c2", reader)
                    mask1 = mask1 and 0xBFFFFFFF.toInt()
                }
                31 -> {
                    categoryD1Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryD1Weight",
                                    "imxNSg_motive_d1", reader)
                    // 0x7FFFFFFF clears bit 31, the last bit of mask1; the remaining three weights
                    // continue in mask0.
                    mask1 = mask1 and 0x7FFFFFFF
                }
                32 -> {
                    categoryD2Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryD2Weight",
                                    "imxNSg_motive_d2", reader)
                    // Parameter 32 is the first one past mask1's range, so it takes bit 0 of
                    // mask0.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                33 -> {
                    categoryE1Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryE1Weight",
                                    "imxNSg_motive_e1", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                34 -> {
                    categoryE2Weight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryE2Weight",
                                    "imxNSg_motive_e2", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        // endObject consumes the closing brace and leaves the reader positioned after this object
        // for the caller.
        reader.endObject()
        // Every defaulted parameter was read: the primary constructor can be used
        if (mask1 == 0x007FFFFF && mask0 == 0xFFFFFFF8.toInt()) {
            // Required properties are checked in argument order. When several are missing, the
            // error names the first absent one among guid, title, imxtoolsN_productline_id,
            // coord_long and coord_lat.
            return Poi(
                    guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                    name = name ?: throw Util.missingProperty("name", "title", reader),
                    longDesc = longDesc,
                    productlines = productlines ?: throw Util.missingProperty("productlines",
                            "imxtoolsN_productline_id", reader),
                    tourCategories = tourCategories,
                    longitude = longitude ?: throw Util.missingProperty("longitude", "coord_long",
                            reader),
                    activityProductLine = activityProductLine,
                    landscapeProductLine = landscapeProductLine,
                    museumProductLine = museumProductLine,
                    tourProductLine = tourProductLine,
                    eventProductLine = eventProductLine,
                    buildingProductLine = buildingProductLine,
                    townscapeProductLine = townscapeProductLine,
                    shoppingProductLine = shoppingProductLine,
                    serviceProductLine = serviceProductLine,
                    foodProductLine = foodProductLine,
                    tourDuration = tourDuration,
                    tourLength = tourLength,
                    city = city,
                    latitude = latitude ?: throw Util.missingProperty("latitude", "coord_lat",
                            reader),
                    imageUrl = imageUrl,
                    score = score,
                    street = street,
                    categoryA1Weight = categoryA1Weight,
                    categoryA2Weight = categoryA2Weight,
                    categoryA3Weight = categoryA3Weight,
                    categoryA4Weight = categoryA4Weight,
                    categoryB1Weight = categoryB1Weight,
                    categoryB2Weight = categoryB2Weight,
                    categoryC1Weight = categoryC1Weight,
                    categoryC2Weight = categoryC2Weight,
                    categoryD1Weight = categoryD1Weight,
                    categoryD2Weight = categoryD2Weight,
                    categoryE1Weight = categoryE1Weight,
                    categoryE2Weight = categoryE2Weight)
        } else {
            // Reads the field once into a local so that the rest of this branch uses one reference
            // even if another thread stores the field meanwhile.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameter types must match Poi's constructor exactly and in order: primitive
                // double for longitude and latitude, boxed Double for score, and primitive int for
                // the twelve weights. They are followed by the two int masks and the marker type
                // that Kotlin appends to its defaults constructor. Any mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                constructorRef = Poi::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, List::class.java, List::class.java, List::class.java,
                        Double::class.javaPrimitiveType, List::class.java, List::class.java,
                        List::class.java, List::class.java, List::class.java, List::class.java,
                        List::class.java, List::class.java, List::class.java, List::class.java,
                        List::class.java, List::class.java, String::class.java,
                        Double::class.javaPrimitiveType, String::class.java,
                        Double::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef!!
            }
            // Arguments follow the same order, and required properties are checked exactly as in
            // the direct branch. mask1 is passed first because it covers parameters 0 to 31, and
            // the trailing null fills the marker slot. For each weight whose bit is still set, the
            // 0 passed here is ignored in favour of Poi's default.
            return constructorRef.newInstance(
                    guid ?: throw Util.missingProperty("guid", "guid", reader),
                    name ?: throw Util.missingProperty("name", "title", reader),
                    longDesc, productlines ?: throw Util.missingProperty("productlines",
                    "imxtoolsN_productline_id", reader),
                    tourCategories,
                    longitude ?: throw Util.missingProperty("longitude", "coord_long", reader),
                    activityProductLine, landscapeProductLine, museumProductLine, tourProductLine,
                    eventProductLine, buildingProductLine, townscapeProductLine, shoppingProductLine,
                    serviceProductLine, foodProductLine, tourDuration, tourLength, city, latitude
                    ?: throw Util.missingProperty("latitude", "coord_lat", reader), imageUrl, score,
                    street,
                    categoryA1Weight,
                    categoryA2Weight,
                    categoryA3Weight,
                    categoryA4Weight,
                    categoryB1Weight,
                    categoryB2Weight,
                    categoryC1Weight,
                    categoryC2Weight,
                    categoryD1Weight,
                    categoryD2Weight,
                    categoryE1Weight,
                    categoryE2Weight, mask1, mask0, null)
        }
    }

    /**
     * Writes every property under the same keys and order as options. JSON written here therefore
     * contains all twelve weight keys and reads back through the direct-constructor branch of
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: Poi?) {
        // Rejects null before beginObject, so nothing is written to the writer on this path.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("title")
        listOfStringAdapter.toJson(writer, value_.name)
        writer.name("longDesc")
        // For longDesc and the other nullable properties, the writer's serializeNulls setting
        // decides whether a null value is written with its name or the pair is dropped.
        nullableListOfStringAdapter.toJson(writer, value_.longDesc)
        writer.name("imxtoolsN_productline_id")
        listOfProductlineAdapter.toJson(writer, value_.productlines)
        writer.name("imxtoolsN_tour_category_id")
        nullableListOfTourCategoryAdapter.toJson(writer, value_.tourCategories)
        writer.name("coord_long")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("imxtools_activity_category")
        nullableListOfStringAdapter.toJson(writer, value_.activityProductLine)
        writer.name("imxtools_landscape_category")
        nullableListOfStringAdapter.toJson(writer, value_.landscapeProductLine)
        writer.name("imxtools_museum_category")
        nullableListOfStringAdapter.toJson(writer, value_.museumProductLine)
        writer.name("imxtools_tour_category")
        nullableListOfStringAdapter.toJson(writer, value_.tourProductLine)
        writer.name("imxtools_event_category")
        nullableListOfStringAdapter.toJson(writer, value_.eventProductLine)
        writer.name("imxtools_building_category")
        nullableListOfStringAdapter.toJson(writer, value_.buildingProductLine)
        writer.name("imxtools_townscape_category")
        nullableListOfStringAdapter.toJson(writer, value_.townscapeProductLine)
        writer.name("imxtools_shopping_category")
        nullableListOfStringAdapter.toJson(writer, value_.shoppingProductLine)
        writer.name("imxtools_service_category")
        nullableListOfStringAdapter.toJson(writer, value_.serviceProductLine)
        writer.name("imxtools_gastro_category")
        nullableListOfStringAdapter.toJson(writer, value_.foodProductLine)
        writer.name("imxtoolsN_tour_duration")
        nullableListOfIntAdapter.toJson(writer, value_.tourDuration)
        writer.name("imxtoolsF_tour_length")
        nullableListOfDoubleAdapter.toJson(writer, value_.tourLength)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("coord_lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("imxNSg_motive_a1")
        // The weights are int properties and are written even when they equal Poi's defaults, so
        // their keys are present in every object this method produces.
        intAdapter.toJson(writer, value_.categoryA1Weight)
        writer.name("imxNSg_motive_a2")
        intAdapter.toJson(writer, value_.categoryA2Weight)
        writer.name("imxNSg_motive_a3")
        intAdapter.toJson(writer, value_.categoryA3Weight)
        writer.name("imxNSg_motive_a4")
        intAdapter.toJson(writer, value_.categoryA4Weight)
        writer.name("imxNSg_motive_b1")
        intAdapter.toJson(writer, value_.categoryB1Weight)
        writer.name("imxNSg_motive_b2")
        intAdapter.toJson(writer, value_.categoryB2Weight)
        writer.name("imxNSg_motive_c1")
        intAdapter.toJson(writer, value_.categoryC1Weight)
        writer.name("imxNSg_motive_c2")
        intAdapter.toJson(writer, value_.categoryC2Weight)
        writer.name("imxNSg_motive_d1")
        intAdapter.toJson(writer, value_.categoryD1Weight)
        writer.name("imxNSg_motive_d2")
        intAdapter.toJson(writer, value_.categoryD2Weight)
        writer.name("imxNSg_motive_e1")
        intAdapter.toJson(writer, value_.categoryE1Weight)
        writer.name("imxNSg_motive_e2")
        intAdapter.toJson(writer, value_.categoryE2Weight)
        writer.endObject()
    }
}
