/*
 * Reads and writes PoiContact as a JSON object, mapping the JSON key contactName to the name
 * property and firstname, lastname and address to properties of the same name. fromJson walks the
 * object's keys once and hands each value to a String or PoiAddress adapter taken from the shared
 * Moshi instance. It builds the contact only after the closing brace. toJson writes the same four
 * keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiContactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiContact>() {
    /**
     * selectName returns a key's position in this list, and fromJson's when branches use that
     * position. Reordering the list without changing the branches would send values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactName", "firstname", "lastname", "address")

    /**
     * The third argument is a field name, not a JSON key; the key contactName is matched only
     * through options.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullablePoiAddressAdapter: JsonAdapter<PoiAddress?> = moshi.adapter(PoiAddress::class.java, emptySet(), "address")

    override fun toString(): String = "GeneratedJsonAdapter(PoiContact)"

    override fun fromJson(reader: JsonReader): PoiContact {
        // A key missing from the input leaves its property null, and a key that appears twice
        // keeps the last value read.
        var name: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var address: PoiAddress? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> firstname = nullableStringAdapter.fromJson(reader)
                2 -> lastname = nullableStringAdapter.fromJson(reader)
                3 -> address = nullablePoiAddressAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiContact(
            name = name,
            firstname = firstname,
            lastname = lastname,
            address = address,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PoiContact?,
    ) {
        // A null contact makes this method throw instead of writing a JSON null.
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
}
