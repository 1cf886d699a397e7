/*
 * Converts a Feature to and from a JSON object with Moshi, with one key per constructor parameter.
 * fromJson walks the object once. It matches each key by its index in options and routes the value
 * through a per-type delegate adapter, and keys 10 to 17 also clear a bit in a mask. After the
 * object closes, the four required values are checked, and the mask picks either the normal
 * constructor or a reflective one that fills absent keys from Feature's defaults. toJson writes
 * all eighteen keys back in the same order, and the reflective constructor, once looked up, is
 * cached in a field shared by all calls.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.maps.Bbox
import app.maps.LatLon
import java.lang.reflect.Constructor

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
    /**
     * The order of these names fixes the indices selectName returns, so the when branches in
     * fromJson and the bit numbers in the mask both depend on it; inserting a name shifts every
     * later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "center", "name",
        "matchingName", "fullPlaceName",
        "matchingPlaceName", "postalAddress",
        "category", "countryCode", "accuracy",
        "bbox", "imxId", "deliveryChannelIds",
        "productLineIds", "clazz",
        "subclass", "isStandalone")

    /**
     * One String delegate serves both "id" and "name"; the trailing argument is only the name
     * Moshi uses in its error messages.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id")

    private val typeAdapter: JsonAdapter<FeatureType> = moshi.adapter(FeatureType::class.java, emptySet(), "type")
    private val centerAdapter: JsonAdapter<LatLon?> = moshi.adapter(LatLon::class.java, emptySet(),
        "center")
    /**
     * This single nullable String delegate serves every optional text key, although it is labelled
     * with "matchingName".
     */
    private val nullableStringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "matchingName")
    private val postalAddressAdapter: JsonAdapter<PostalAddress?> = moshi.adapter(PostalAddress::class.java, emptySet(), "postalAddress")
    private val accuracyAdapter: JsonAdapter<Accuracy?> = moshi.adapter(Accuracy::class.java, emptySet(), "accuracy")
    private val bboxAdapter: JsonAdapter<Bbox?> = moshi.adapter(Bbox::class.java, emptySet(), "bbox")
    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null can be read as null
     * instead of failing as a primitive would.
     */
    private val imxIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "imxId")
    private val isStandaloneAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isStandalone")

    @Volatile
    private var constructorRef: Constructor<Feature>? = null

    override fun fromJson(reader: JsonReader): Feature {
        // Starts with every bit set, and a cleared bit n means the parameter at index n appeared
        // in the JSON; only bits 10 to 17 are ever cleared.
        var mask0 = -1
        var id: String? = null
        var type: FeatureType? = null
        var center: LatLon? = null
        var name: String? = null
        var matchingName: String? = null
        var fullPlaceName: String? = null
        var matchingPlaceName: String? = null
        var postalAddress: PostalAddress? = null
        var category: String? = null
        var countryCode: String? = null
        var accuracy: Accuracy? = null
        var bbox: Bbox? = null
        var imxId: Int? = null
        var deliveryChannelIds: String? = null
        var productLineIds: String? = null
        var clazz: String? = null
        var subclass: String? = null
        var isStandalone: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                     // Unknown keys are skipped together with their values instead of failing the
                     // parse.
                     reader.skipName()
                     reader.skipValue() }
                 0 -> {
                     id = idAdapter.fromJson(reader)
                     // An explicit JSON null for a required key fails here, while a required key
                     // that never appears is caught only after the object ends.
                     if (id == null) {
                         throw Util.unexpectedNull("id", "id", reader)
                     } }
                 1 -> {
                     type = typeAdapter.fromJson(reader)
                     if (type == null) {
                         throw Util.unexpectedNull("type", "type", reader)
                     } }
                 2 -> {
                     center = centerAdapter.fromJson(reader)
                     if (center == null) {
                         throw Util.unexpectedNull("center", "center", reader)
                     } }
                 3 -> {
                     // name is read with the same String delegate as id.
                     name = idAdapter.fromJson(reader)
                     if (name == null) {
                         throw Util.unexpectedNull("name", "name", reader)
                     } }
                 // Keys 4 to 9 accept null and leave the mask untouched, so they never influence
                 // which constructor is chosen.
                 4 -> matchingName = nullableStringAdapter.fromJson(reader)
                5 -> fullPlaceName = nullableStringAdapter.fromJson(reader)
                6 -> matchingPlaceName = nullableStringAdapter.fromJson(reader)
                7 -> postalAddress = postalAddressAdapter.fromJson(
                    reader)
                8 -> category = nullableStringAdapter.fromJson(reader)
                9 -> countryCode = nullableStringAdapter.fromJson(reader)
                10 -> {
                    accuracy = accuracyAdapter.fromJson(reader)
                    // Clearing bit 10 records that accuracy was present, even when its value was
                    // null.
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    bbox = bboxAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    imxId = imxIdAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    deliveryChannelIds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    productLineIds = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    clazz = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    subclass = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    isStandalone = isStandaloneAdapter.fromJson(
                        reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
            } }
        reader.endObject()
        // every parameter with a default value (bits 10..17) was present in the json
        if (mask0 == -261121) {
            // A required key that never appeared is still null here and is reported as a missing
            // property rather than an unexpected null.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }
            if (center == null) {
                throw Util.missingProperty("center", "center", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            return Feature(id = id,
                type = type, center = center!!, name = name, matchingName = matchingName,
                fullPlaceName = fullPlaceName, matchingPlaceName = matchingPlaceName, postalAddress =
                postalAddress, category = category, countryCode = countryCode, accuracy = accuracy,
                bbox = bbox, imxId = imxId, deliveryChannelIds = deliveryChannelIds, productLineIds =
                productLineIds, clazz = clazz, subclass = subclass, isStandalone = isStandalone)
        } else {
            // missing parameters fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<Feature> = this.constructorRef ?: Feature::class.java.getDeclaredConstructor(
                String::class.java, FeatureType::class.java, LatLon::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, PostalAddress::class.java,
                String::class.java, String::class.java, Accuracy::class.java, Bbox::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the eighteen values, then the mask, then a null marker. In
            // Kotlin's default-argument constructor, a set bit replaces that argument with its
            // declared default, so the nulls passed for absent keys 10 to 17 are discarded. Bits 0
            // to 9 also remain set on this path.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                center ?: throw Util.missingProperty("center", "center", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                matchingName, fullPlaceName, matchingPlaceName, postalAddress, category, countryCode,
                accuracy, bbox, imxId, deliveryChannelIds, productLineIds, clazz, subclass, isStandalone,
                mask0, /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Feature?) {
        // A null Feature is refused; wrapping the adapter with nullSafe() is the way to write
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eighteen keys are written on every call, optional ones included, in the same order
        // as options.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("center")
        centerAdapter.toJson(writer, value_.center)
        writer.name("name")
        idAdapter.toJson(writer, value_.name)
        writer.name("matchingName")
        nullableStringAdapter.toJson(writer, value_.matchingName)
        writer.name("fullPlaceName")
        nullableStringAdapter.toJson(writer, value_.fullPlaceName)
        writer.name("matchingPlaceName")
        nullableStringAdapter.toJson(writer, value_.matchingPlaceName)
        writer.name("postalAddress")
        postalAddressAdapter.toJson(writer, value_.postalAddress)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("accuracy")
        accuracyAdapter.toJson(writer, value_.accuracy)
        writer.name("bbox")
        bboxAdapter.toJson(writer, value_.bbox)
        writer.name("imxId")
        imxIdAdapter.toJson(writer, value_.imxId)
        writer.name("deliveryChannelIds")
        nullableStringAdapter.toJson(writer, value_.deliveryChannelIds)
        writer.name("productLineIds")
        nullableStringAdapter.toJson(writer, value_.productLineIds)
        writer.name("clazz")
        nullableStringAdapter.toJson(writer, value_.clazz)
        writer.name("subclass")
        nullableStringAdapter.toJson(writer, value_.subclass)
        writer.name("isStandalone")
        isStandaloneAdapter.toJson(writer, value_.isStandalone)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact length of the result: 21 characters of prefix, 7 for Feature
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Feature").append(')')
    }
}
