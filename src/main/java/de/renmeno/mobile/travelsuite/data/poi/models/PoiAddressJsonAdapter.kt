/*
 * Reads and writes PoiAddress as a JSON object through Moshi. Two delegate adapters, one for
 * nullable strings and one for string-to-string maps, are looked up once in the constructor and
 * shared by all eleven fields. fromJson gathers values into locals keyed by the position
 * selectName returns and builds the address once the object closes; toJson emits the same eleven
 * names in declaration order. No field is required, so an empty object yields an address whose
 * fields are all null.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** AUTO GENERATED JSON Adapter for PoiAddress */
class PoiAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiAddress>() {

    /**
     * The order here defines the indices used by the when in fromJson: for example "zipcode" is
     * index 2 and lands in zipCode, and "homepageLinkText" is index 10 and lands in homepageText.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("street", "streetNo", "zipcode", "city", "country", "phone1",
            "phone2", "fax", "email", "homepage", "homepageLinkText")

    /**
     * Shared by the nine string fields; "street" is only the name shown in error messages, not a
     * limit on where the adapter is used.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "street")

    /**
     * Used for homepage and homepageText, whose keys and values are both strings.
     */
    @JvmField
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String,
            String>?> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "homepage")


    override fun fromJson(reader: JsonReader): PoiAddress? {
        reader.beginObject()
        var street: String? = null
        var streetNo: String? = null
        var zipCode: String? = null
        var city: String? = null
        var country: String? = null
        var phoneNumber: String? = null
        var phoneNumberAlternative: String? = null
        var fax: String? = null
        var email: String? = null
        var homepage: Map<String, String>? = null
        var homepageText: Map<String, String>? = null
        // Each pass consumes one name and its value; a repeated key overwrites the earlier value,
        // and a JSON null sets that field back to null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    street = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    streetNo = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    city = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    country = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    phoneNumberAlternative = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    fax = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    homepage = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                10 -> {
                    homepageText = nullableMapOfStringStringAdapter.fromJson(reader)
                }
            }
        }
        // endObject must follow the loop so the reader ends up past this object for whichever
        // adapter called in.
        reader.endObject()
        return PoiAddress(
            street = street,
            streetNo = streetNo,
            zipCode = zipCode,
            city = city,
            country = country,
            phoneNumber = phoneNumber,
            phoneNumberAlternative = phoneNumberAlternative,
            fax = fax,
            email = email,
            homepage = homepage,
            homepageText = homepageText
        )
    }

    /**
     * Names are written even for null fields, and the writer's serializeNulls setting decides
     * whether those pairs appear; a null address is rejected unless the adapter is wrapped with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PoiAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        writer.name("phone1")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("phone2")
        nullableStringAdapter.toJson(writer, value_.phoneNumberAlternative)
        writer.name("fax")
        nullableStringAdapter.toJson(writer, value_.fax)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("homepage")
        nullableMapOfStringStringAdapter.toJson(writer, value_.homepage)
        writer.name("homepageLinkText")
        nullableMapOfStringStringAdapter.toJson(writer, value_.homepageText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PoiAddress)"
}
