/*
 * Reads and writes Change objects field by field. fromJson walks the object once, matching keys
 * through a prebuilt Options table. It hands the icon and the two strings to adapters taken from
 * the Moshi instance at construction, and builds the Change only after endObject. toJson writes
 * the three fields in a fixed order.
 */
package de.renmeno.mobile.travelsuite.util.changelog.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeJsonAdapter(moshi: Moshi) : JsonAdapter<Change>() {

    /**
     * selectName returns a key's position in this list, 0 for icon, 1 for title and 2 for
     * description. The when branches below depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("icon", "title", "description")

    /**
     * This is whatever adapter the Moshi instance holds for ChangeIcon. The "icon" string only
     * names the field for error messages.
     */
    private val changeIconAdapter: JsonAdapter<ChangeIcon> = moshi.adapter(
        ChangeIcon::class.java, emptySet(),
        "icon"
    )

    /**
     * One String adapter serves both title and description. The "title" label only affects error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "title"
    )

    override fun fromJson(reader: JsonReader): Change {

        // A null here means the key has not been seen yet. If a key repeats, the later value
        // overwrites the earlier one.
        var icon: ChangeIcon? = null
        var title: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and their name and value are skipped, so extra fields in the
            // JSON are ignored.
            when (reader.selectName(options)) {
                0 -> icon = changeIconAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "icon",
                    "icon", reader
                )

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title",
                    reader
                )

                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object is consumed. For example,
        // {"icon":"map","title":"X"} throws for description here.
        return Change(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty(
                "description", "description",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: Change?) {
        // Callers needing null output must wrap this adapter with nullSafe(), as the message says.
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
        return "GeneratedJsonAdapter(Change)"
    }
}
