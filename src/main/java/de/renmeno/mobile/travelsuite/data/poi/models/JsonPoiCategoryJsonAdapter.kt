/*
 * Converts JsonPoiCategory to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed options list, passes its value to a nested adapter and builds
 * the object at the end; toJson always writes id and then i18nName.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JsonPoiCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<JsonPoiCategory>() {
    /**
     * The position in this list is the index selectName returns, so 0 reaches the id branch and 1
     * reaches the i18nName branch; reordering the list changes which branch each key reaches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "i18nName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String,
            String>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "name")


    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiCategory)"

    override fun fromJson(reader: JsonReader): JsonPoiCategory {
        var idValue: Int? = null
        var nameValue: Map<String, String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                // If the adapter yields a null id, this throws instead of storing it; a repeated
                // key keeps its last value.
                0 -> idValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> nameValue = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // An index of -1 means an unknown key that selectName did not consume, so both
                    // its name and its value are skipped, e.g. "icon" in {"id":3,"icon":"x"}.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent id key throws here, while an absent i18nName key just gives a null name.
        return JsonPoiCategory(id = idValue ?: throw Util.missingProperty("id", "id", reader),
            name = nameValue)
    }

    override fun toJson(writer: JsonWriter, value_: JsonPoiCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
