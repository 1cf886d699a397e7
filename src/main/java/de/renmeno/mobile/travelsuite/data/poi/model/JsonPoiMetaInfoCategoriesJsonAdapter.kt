/*
 * Reads and writes JsonPoiMetaInfoCategories as a JSON object with one "categories" member.
 * fromJson matches each member name against options and hands that value to a Moshi adapter for
 * List<JsonPoiCategory>. It skips every other member and builds the object after endObject. toJson
 * writes that single member through the same adapter.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

class JsonPoiMetaInfoCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<JsonPoiMetaInfoCategories>() {
    private val options: Options = Options.of("categories")
    private val nullableListOfJsonPoiCategoryAdapter: JsonAdapter<List<JsonPoiCategory>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java,
            JsonPoiCategory::class.java
        ), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): JsonPoiMetaInfoCategories {
        reader.beginObject()
        // Stays null when the key is missing; if the key appears more than once, the last value
        // wins.
        var categories: List<JsonPoiCategory>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for an unknown name, so both the name and its whole
                    // value are consumed.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> categories = nullableListOfJsonPoiCategoryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return JsonPoiMetaInfoCategories(categories)
    }

    override fun toJson(writer: JsonWriter, value_: JsonPoiMetaInfoCategories?) {
        if (value_ == null) {
            // A null value throws here; wrapping the adapter with nullSafe lets null be written as
            // JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        nullableListOfJsonPoiCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiMetaInfoCategories)"
}
