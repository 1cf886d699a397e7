/*
 * Converts CategoryProductline to and from a JSON object with two required keys. Each value is
 * handed to the adapter that Moshi resolves for its type. Reading collects both values in local
 * nullable variables, so the keys may come in any order, and builds the object only after the
 * closing brace is consumed. Writing emits both keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class CategoryProductlineJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryProductline>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("productline", "categories")

    @JvmField
    val productlineAdapter: JsonAdapter<Productline> =
        moshi.adapter(Productline::class.java, emptySet(), "productline")

    /**
     * Built from a parameterized List<PoiCategory> type, so Moshi picks a list adapter whose
     * elements use the PoiCategory adapter.
     */
    @JvmField
    val listOfPoiCategoryAdapter: JsonAdapter<List<PoiCategory>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PoiCategory::class.java),
        emptySet(),
        "categories"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CategoryProductline)"

    override fun fromJson(reader: JsonReader): CategoryProductline {
        var productline: Productline? = null
        var categories: List<PoiCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value fails at once through unexpectedNull instead of waiting
                // for the missing-property check.
                0 -> productline = productlineAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productline",
                    "productline",
                    reader
                )
                1 -> categories = listOfPoiCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "categories",
                    "categories",
                    reader
                )
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent from the input leaves its local value null, so construction fails
        // with missingProperty. For example, an object holding only productline throws for
        // categories.
        return CategoryProductline(
            productline = productline ?: throw Util.missingProperty("productline", "productline", reader),
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryProductline?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productline")
        productlineAdapter.toJson(writer, value_.productline)
        writer.name("categories")
        listOfPoiCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
