/*
 * Converts a Change to and from a JSON object by hand, through icon and string delegate adapters
 * that are taken once from the given Moshi. Reading fills one nullable local per known key and
 * skips any other key. The Change is built only after the object ends, so key order does not
 * matter. Writing emits the three keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.changelog.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeJsonAdapter(moshi: Moshi) : JsonAdapter<Change>() {
    /**
     * The position of each name is the index that selectName returns below: 0 is icon, 1 is title
     * and 2 is description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "description")

    private val changeIconAdapter: JsonAdapter<ChangeIcon> = moshi.adapter(ChangeIcon::class.java, emptySet(), "icon")

    /**
     * The same string adapter serves both title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Change {
        reader.beginObject()

        var icon: ChangeIcon? = null
        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> icon = changeIconAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // For a key not in options, both its name and its value must be consumed, or
                    // the next hasNext or selectName would read the stray value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that was absent is reported as a missing property, while a key present with a JSON
        // null already failed above as an unexpected null.
        return Change(
            icon = icon
                ?: throw Util.missingProperty("icon", "icon", reader),
            title = title
                ?: throw Util.missingProperty("title", "title", reader),
            description = description
                ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Change?) {
        // Writing a null Change fails at once rather than emitting a partial object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("icon")
        changeIconAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 28 is the length of "GeneratedJsonAdapter(Change)": 21 + 6 + 1.
        val sb = java.lang.StringBuilder(28)
        sb.append("GeneratedJsonAdapter(").append("Change").append(')')
        return sb.toString()
    }


}
