/*
 * Reads and writes MappingEntry as a JSON object with the keys master and own, where master fills
 * the key property. Keys may arrive in any order, and unknown ones are skipped. Both values are
 * required, so an explicit null fails during reading via unexpectedNull, and a missing key fails
 * once the object ends via missingProperty.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MappingEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MappingEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("master", "own")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(MappingEntry)"

    override fun fromJson(reader: JsonReader): MappingEntry {
        reader.beginObject()
        var key: String? = null
        var own: String? = null

        while (reader.hasNext()) {
            // Branches 0 and 1 follow the order of options: master, then own.
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("key", "master", reader)
                }
                1 -> {
                    own = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("own", "own", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value, since each branch simply overwrites the
        // local.
        return MappingEntry(
                key = key ?: throw Util.missingProperty("key", "master", reader),
                own = own ?: throw Util.missingProperty("own", "own", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MappingEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("master")
        stringAdapter.toJson(writer, value.key)
        writer.name("own")
        stringAdapter.toJson(writer, value.own)
        writer.endObject()
    }
}
