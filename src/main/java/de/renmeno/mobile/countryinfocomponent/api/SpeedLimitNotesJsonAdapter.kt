/*
 * Reads and writes SpeedLimitNotes as a JSON object with a single "list" field, which is handed to
 * a Moshi adapter for the note collection. Reading walks the object's names, keeps the "list"
 * value and skips every other name. It fails if "list" is null or absent. Writing emits only that
 * field.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeedLimitNotesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeedLimitNotes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Collection adapter with no qualifier annotations; "list" is the field name Moshi reports in
     * its error messages.
     */
    private val listAdapter: JsonAdapter<Collection<SpeedLimitNote>> = moshi.adapter(Types.newParameterizedType(MutableCollection::class.java, SpeedLimitNote::class.java), emptySet(), "list")

    override fun toString(): String {
        return buildString (capacity = 37) {
            append("GeneratedJsonAdapter").append('(').append("SpeedLimitNotes").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SpeedLimitNotes {
        var list: Collection<SpeedLimitNote>? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // selectName gives 0 for "list" and -1 for any other name; if "list" appears twice,
            // the later value wins.
            when (reader.selectName(options)) {
                0 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                    "list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null list here means the key never appeared, so missingProperty is thrown instead of
        // building an object.
        return SpeedLimitNotes(
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SpeedLimitNotes?) {
        // Null values are rejected; callers needing null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
