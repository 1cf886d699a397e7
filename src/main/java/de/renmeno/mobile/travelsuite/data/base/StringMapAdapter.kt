package de.renmeno.mobile.travelsuite.data.base

import gc.FromJson
import gc.JsonAdapter
import gc.JsonDataException
import gc.JsonReader
import gc.JsonWriter
import gc.ToJson

/**
 * This custom moshi adapter will map json to <String> Map
 */
class StringMapAdapter : JsonAdapter<Map<String, String>>() {

    // writing is not supported
    @ToJson
    override fun toJson(writer: JsonWriter, value: Map<String, String>?) {
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Map<String, String>? {

        // Anything other than an object gives null.
        if (reader.l0() != JsonReader.Token.BEGIN_OBJECT) {
            reader.j0()
            return null
        }

        val result = HashMap<String, String>()

        reader.d()

        val token = reader.l0()
        // An object with no entries gives an empty map.
        if (token == JsonReader.Token.NULL || token == JsonReader.Token.END_OBJECT) {
            reader.t()
            return result
        }

        while (reader.P()) {
            val name = reader.i0()
            try {
                // Null-valued entries are left out of the map, not stored.
                if (reader.l0() == JsonReader.Token.NULL) {
                    reader.s0()
                } else {
                    val value = reader.k0()
                    // For a duplicate key, the later value replaces the earlier one.
                    result[name] = value
                }
            } catch (dataException: JsonDataException) {
                // One value that cannot be read as a string makes the whole map null.
                return null
            }

        }
        reader.t()
        return result
    }
}
