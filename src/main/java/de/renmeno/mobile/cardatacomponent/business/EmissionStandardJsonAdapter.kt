/*
 * Converts EmissionStandard to and from a JSON object with key, value and text fields, all
 * optional. Unlike the other adapters here it makes no null checks, so a JSON null or a missing
 * key simply leaves that property null. Key and text, both strings, share one String delegate.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * default implementation of [JsonAdapter] for [EmissionStandard]
 */
internal class EmissionStandardJsonAdapter(moshi: Moshi) : JsonAdapter<EmissionStandard>() {

    private val options = JsonReader.Options.of("key", "value", "text")
    private val keyAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")
    /**
     * The boxed Integer type gives a null-safe delegate, so a JSON null for value is read as null
     * instead of failing.
     */
    private val valueAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): EmissionStandard {
        reader.beginObject()
        var key: String? = null
        var value: Int? = null
        var text: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = keyAdapter.fromJson(reader)
                1 -> value = valueAdapter.fromJson(reader)
                2 -> text = keyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EmissionStandard(
            key = key,
            value = value,
            text = text
        )
    }

    override fun toJson(writer: JsonWriter, value: EmissionStandard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three names are handed to the writer in the order key, value, text, with null
        // properties passed to the delegates unchanged.
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("text")
        keyAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${EmissionStandard::class.java.simpleName})"
}
