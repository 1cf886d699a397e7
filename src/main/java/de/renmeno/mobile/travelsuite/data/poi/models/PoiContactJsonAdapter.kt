/*
 * Converts PoiContact to and from JSON with Moshi, mapping the JSON key contactName to the name
 * property. fromJson reads the object key by key and passes each value to a nested string or
 * PoiAddress adapter. toJson writes all four keys in a fixed order. The indices in options must
 * stay aligned with the when branches in fromJson.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiContactJsonAdapter(moshi: Moshi) : JsonAdapter<PoiContact>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("contactName", "firstname", "lastname", "address")
    /**
     * One adapter serves all three string properties, even though it is requested under the field
     * name name.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )
    @JvmField
    val nullablePoiAddressAdapter: JsonAdapter<PoiAddress?> =
        moshi.adapter(PoiAddress::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): PoiContact? {
        var name: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var address: PoiAddress? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> firstname = nullableStringAdapter.fromJson(reader)
                2 -> lastname = nullableStringAdapter.fromJson(reader)
                3 -> address = nullablePoiAddressAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input stay null, so an empty object {} yields a PoiContact with all
        // four properties null.
        return PoiContact(
            name,
            firstname,
            lastname,
            address
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiContact?) {
        // A null contact throws here; wrapping the adapter in nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value_.lastname)
        writer.name("address")
        nullablePoiAddressAdapter.toJson(writer, value_.address)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoiContact)"
    }
}
