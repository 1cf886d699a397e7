/*
 * Reads a JSON object whose values are strings into a map and skips null entries. It returns null
 * when the value is not an object or when a value cannot be read as a string. toJson writes
 * nothing.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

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

        // The non-object value is still consumed, so the reader stays positioned on the next
        // field.
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            reader.skipValue()
            return null
        }

        val result = HashMap<String, String>()

        reader.beginObject()

        // An empty object returns an empty map.
        val token = reader.peek()
        if (token == JsonReader.Token.NULL || token == JsonReader.Token.END_OBJECT) {
            reader.endObject()
            return result
        }

        while (reader.hasNext()) {
            val name = reader.nextName()
            try {
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue()
                } else {
                    val value = reader.nextString()
                    result[name] = value
                }
            } catch (dataException: JsonDataException) {
                reader.skipValue()
                while (reader.hasNext()) {
                    reader.nextName()
                    reader.skipValue()
                }
                reader.endObject()
                return null
            }

        }
        reader.endObject()
        return result
    }
}
