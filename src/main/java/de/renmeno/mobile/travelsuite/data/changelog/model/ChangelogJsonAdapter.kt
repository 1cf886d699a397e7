/*
 * Converts a Changelog to and from a JSON object by hand. Reading fills a version and a list from
 * their keys in any order and skips unknown keys. Only after the object ends does it build the
 * result, throwing if either key was missing or null. The list goes through a List<Change> adapter
 * that Moshi builds, which hands each element to the Change adapter it resolves.
 */
package de.renmeno.mobile.travelsuite.data.changelog.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangelogJsonAdapter(moshi: Moshi) : JsonAdapter<Changelog>() {

    private val options: JsonReader.Options = JsonReader.Options.of("version", "changelog")

    /**
     * javaPrimitiveType asks for the adapter of the primitive int, which rejects a JSON null with
     * an exception instead of returning null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "version")

    /**
     * The parameterized List<Change> type lets Moshi supply a collection adapter that reads a JSON
     * array element by element.
     */
    private val listOfChangeAdapter: JsonAdapter<List<Change>> = moshi.adapter(Types.newParameterizedType(List::class.java, de.renmeno.mobile.travelsuite.data.changelog.model.Change::class.java), emptySet(), "changelog")

    override fun fromJson(reader: JsonReader): Changelog {
        reader.beginObject()

        var version: Int? = null
        var changelog: List<Change>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)

                // An empty JSON array is accepted and gives an empty list. Only null or an absent
                // key fails.
                1 -> changelog = listOfChangeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("changelog", "changelog", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A version of 0 is a valid value here. Only a version that never appeared triggers
        // missingProperty.
        return Changelog(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            changelog = changelog
                ?: throw Util.missingProperty("changelog", "changelog", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Changelog?) {
        // A null Changelog is rejected, so callers that need null output must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("changelog")
        listOfChangeAdapter.toJson(writer, value_.changelog)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 31 matches "GeneratedJsonAdapter(Changelog)": 21 + 9 + 1.
        val sb = java.lang.StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("Changelog").append(')')
        return sb.toString()
    }
}
