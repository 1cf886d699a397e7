/*
 * Reads and writes JsonPoiMetaInfoCategories with Moshi's streaming API. The whole list, and each
 * element in it, is handled by a list adapter obtained from the shared Moshi instance.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JsonPoiMetaInfoCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<JsonPoiMetaInfoCategories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")
    /**
     * Built from MutableList with JsonPoiCategory as its element type, so Moshi reads each entry
     * with the adapter it holds for JsonPoiCategory.
     */
    private val nullableListOfJsonPoiCategoryAdapter: JsonAdapter<List<JsonPoiCategory>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            JsonPoiCategory::class.java), emptySet(), "categories")

    override fun toString(): String = "GeneratedJsonAdapter(JsonPoiMetaInfoCategories)"

    override fun fromJson(reader: JsonReader): JsonPoiMetaInfoCategories {
        var categoriesValue: List<JsonPoiCategory>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No key is required: an absent key or a JSON null leaves categories null, while
                // [] gives an empty list.
                0 -> categoriesValue = nullableListOfJsonPoiCategoryAdapter.fromJson(reader)
                -1 -> {
                    // Every other key is skipped, name first and then value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonPoiMetaInfoCategories(categories = categoriesValue)
    }

    override fun toJson(writer: JsonWriter, value_: JsonPoiMetaInfoCategories?) {
        if (value_ == null) {
            // A null wrapper cannot be written as an object; Moshi's nullSafe() wrapper is the way
            // to emit a JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categories")
        nullableListOfJsonPoiCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
