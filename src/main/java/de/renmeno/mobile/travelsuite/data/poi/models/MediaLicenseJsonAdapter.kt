/*
 * Converts MediaLicense to and from JSON with Moshi's streaming API. fromJson fills two local
 * slots while it scans the keys in any order, and it builds the object only after the closing
 * brace is consumed. toJson writes id and then i18nName. Unlike JsonPoiCategory, neither field is
 * required, so no input key is mandatory.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaLicenseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaLicense>() {

    /**
     * The position in this list is the index selectName returns: 0 for id and 1 for i18nName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "i18nName")


    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")


    /**
     * Parameterized as MutableMap<String, String>, so the i18nName object comes back with string
     * keys and string values.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "name")



    override fun toString(): String = "GeneratedJsonAdapter(MediaLicense)"



    override fun fromJson(reader: JsonReader): MediaLicense {
        var idValue: Int? = null
        var nameValue: Map<String, String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both branches accept JSON null, and a repeated key overwrites the earlier value.
                0 -> idValue = nullableIntAdapter.fromJson(reader)
                1 -> nameValue = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} yields MediaLicense(id = null, name = null).
        return MediaLicense(id = idValue, name = nameValue)
    }



    override fun toJson(writer: JsonWriter, value_: MediaLicense?) {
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
}
