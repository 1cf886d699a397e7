/*
 * Converts ClientInfo to and from a JSON object with the keys name and id using Moshi's streaming
 * reader and writer. fromJson matches each key against a prebuilt options table, skips unknown
 * keys with their values, and leaves missing keys null. toJson writes name and then id through the
 * same nullable adapters.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ClientInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    public override fun fromJson(reader: JsonReader): ClientInfo {
        reader.beginObject()
        var nameValue: String? = null
        var idValue: Int? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed. For
            // -1, both the name and its whole value must be skipped to keep the reader aligned.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> nameValue = nullableStringAdapter.fromJson(reader)
                1 -> idValue = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each match simply overwrites the
        // local variable.
        return ClientInfo(
            name = nameValue,
            id = idValue
        )
    }

    /**
     * A null ClientInfo is rejected here. Callers who must write nulls wrap this adapter with
     * nullSafe().
     */
    public override fun toJson(writer: JsonWriter, `value`: ClientInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ClientInfo").append(')')
    }
}
