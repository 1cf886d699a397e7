/*
 * Maps MediaLicense to and from a JSON object with the members "id" and "i18nName". fromJson
 * matches names by their index in options, sends each value to an Int or Map<String, String>
 * adapter from Moshi and skips unknown members. toJson writes both members in that order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

class MediaLicenseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaLicense>() {
    /**
     * These positions are the selectName results used in fromJson: 0 is "id" and 1 is "i18nName".
     */
    private val options: Options = Options.of("id", "i18nName")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(
            Map::class.java, String::class.java,
            String::class.java
        ), emptySet(), "name"
    )

    override fun fromJson(reader: JsonReader): MediaLicense {
        reader.beginObject()
        var id: Int? = null
        // The Kotlin property is name, but its JSON key is "i18nName", which selectName reports as
        // index 1.
        var name: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableMapOfStringStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MediaLicense(id, name)
    }

    override fun toJson(writer: JsonWriter, value_: MediaLicense?) {
        // A null value throws here; wrapping the adapter with nullSafe lets null be written as
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaLicense)"
}
