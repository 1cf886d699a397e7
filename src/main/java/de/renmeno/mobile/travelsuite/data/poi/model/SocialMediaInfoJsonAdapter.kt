/*
 * Converts between SocialMediaInfo values and JSON objects with the keys id, identification and
 * provider, handing each field to a Moshi adapter that the constructor fetches once. Reading walks
 * the object key by key into local variables and builds the result only after endObject, so
 * required fields are checked once the whole object has been consumed. Writing emits all three
 * keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SocialMediaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SocialMediaInfo>() {

    /**
     * The position of each name is what the when in fromJson matches on (0 id, 1 identification, 2
     * provider), so reordering these strings would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "identification",
        "provider")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "identification")

    /**
     * The JSON key provider is stored in the socialMediaProvider property; the name passed here
     * only labels this adapter lookup.
     */
    private val socialMediaProviderAdapter: JsonAdapter<SocialMediaProvider> =
        moshi.adapter(SocialMediaProvider::class.java, emptySet(), "socialMediaProvider")

    override fun fromJson(reader: JsonReader): SocialMediaInfo {
        var id: String? = null
        var identification: String? = null
        var socialMediaProvider: SocialMediaProvider? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails here at once, while a missing id key is only reported
                // when the result is built; a repeated key overwrites, so the last one wins.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> identification = nullableStringAdapter.fromJson(reader)
                2 -> socialMediaProvider = socialMediaProviderAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("socialMediaProvider", "provider", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input like {"identification":"x"}, id is still null here, so missingProperty is
        // thrown for id before the provider is checked.
        return SocialMediaInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            identification = identification,
            socialMediaProvider = socialMediaProvider ?: throw Util.missingProperty("socialMediaProvider", "provider", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SocialMediaInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("identification")
        // A null identification is written as a JSON null, and whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.identification)
        writer.name("provider")
        socialMediaProviderAdapter.toJson(writer, value_.socialMediaProvider)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact label length: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SocialMediaInfo").append(')')
    }
}
