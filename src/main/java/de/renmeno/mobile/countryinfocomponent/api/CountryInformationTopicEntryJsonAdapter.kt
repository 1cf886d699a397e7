/*
 * Converts CountryInformationTopicEntry to and from a JSON object with the keys "topic" and
 * "blocks". It relies on the supplied Moshi instance for a String adapter and for a list adapter
 * whose elements are CountryInformationBlockContent. Reading loops over the object's names, skips
 * unknown ones and builds the entry after the closing brace; writing emits topic, then blocks.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInformationTopicEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryInformationTopicEntry>() {
    /**
     * Order matters: in fromJson, index 0 maps to topic and index 1 to blocks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topic", "blocks")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "topic")

    private val listOfCountryInformationBlockContentAdapter:
            JsonAdapter<List<CountryInformationBlockContent>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                CountryInformationBlockContent::class.java), emptySet(), "blocks")

    override fun fromJson(reader: JsonReader): CountryInformationTopicEntry {
        var topic: String? = null
        var blocks: List<CountryInformationBlockContent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topic = stringAdapter.fromJson(reader)
                // A JSON null for blocks is rejected immediately, since the property is a
                // non-nullable list.
                1 -> blocks = listOfCountryInformationBlockContentAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("blocks", "blocks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name consumes nested arrays or objects
                    // whole, keeping the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // topic may end up null, yet an absent blocks key makes construction throw a
        // missing-property error.
        return CountryInformationTopicEntry(topic=topic, blocks=blocks
            ?: throw Util.missingProperty("blocks", "blocks", reader))
    }

    override fun toJson(writer: JsonWriter, value: CountryInformationTopicEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topic")
        stringAdapter.toJson(writer, value.topic)
        writer.name("blocks")
        listOfCountryInformationBlockContentAdapter.toJson(writer, value.blocks)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CountryInformationTopicEntry").append(')') }
}
