/*
 * Reads and writes a SpecialCommunication as a JSON object with the keys Medium and Wert. Both
 * properties are nullable, so fromJson never throws for a missing or null key: an empty object {}
 * becomes SpecialCommunication(null, null). toJson passes both properties, null or not, to their
 * adapters.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [SpecialCommunication].
 */
class SpecialCommunicationJsonAdapter(moshi: Moshi) : JsonAdapter<SpecialCommunication>() {

    /**
     * Indices 0 and 1 returned by selectName map to the branches in fromJson, so the order here
     * must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Medium", "Wert")

    private val typeAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "type")
    private val valueAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): SpecialCommunication {
        var type: Int? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 ->  // Unknown name, skip it.
                {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the value read earlier.
                0 -> type = typeAdapter.fromJson(reader)
                1 -> value = valueAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SpecialCommunication(type, value)
    }

    override fun toJson(writer: JsonWriter, value: SpecialCommunication?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Medium")
        typeAdapter.toJson(writer, value.type)
        writer.name("Wert")
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpecialCommunication)"
}
