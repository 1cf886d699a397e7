/*
 * Reads and writes SocialMediaProvider as JSON with the keys id and i18nName, and the latter fills
 * the name property. Both fields are nullable, so fromJson never throws for a missing or null key
 * and simply passes on whatever it collected, skipping unknown keys. toJson writes both keys in a
 * fixed order and rejects only a null provider.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialMediaProviderJsonAdapter(moshi: Moshi) : JsonAdapter<SocialMediaProvider>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "i18nName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * The map type is built with Types.newParameterizedType because a plain class reference loses
     * its String, String type arguments; MutableMap::class.java is java.util.Map, so Moshi
     * supplies its map adapter.
     */
    private val nullableMapOfStringStringAdapter:
            JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): SocialMediaProvider {
        var id: String? = null
        var name: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Repeated keys overwrite earlier values, so the last id or i18nName in the object
                // wins.
                0 -> id = nullableStringAdapter.fromJson(reader)

                1 -> name = nullableMapOfStringStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SocialMediaProvider(
            id = id,
            name = name,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SocialMediaProvider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact label length: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SocialMediaProvider").append(')')
    }
}
