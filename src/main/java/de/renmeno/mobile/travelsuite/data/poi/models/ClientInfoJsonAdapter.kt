/*
 * Converts ClientInfo to and from a JSON object with the keys name and id, both optional. Reading
 * accepts missing, null or unknown keys. Writing names both keys every time.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClientInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ClientInfo>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("name", "id")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(ClientInfo)"

    override fun fromJson(reader: JsonReader): ClientInfo {
        var name: String? = null
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                // A non-integer number such as 1.5 makes the integer adapter throw a
                // JsonDataException.
                1 -> id = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With an empty object {}, both fields stay null and ClientInfo(null, null) is returned.
        return ClientInfo(
            name = name,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClientInfo?) {
        if (value_ == null) {
            // Only a null root object is rejected here. Null fields inside the object are written
            // through the nullable adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() " +
                    "to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
