/*
 * Converts ProductLineCategory to and from a JSON object in which productline is optional and
 * categories is required. fromJson reads the names in any order into locals and skips unknown
 * ones. It enforces the required list only after the object ends. toJson writes both names in a
 * fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ProductLineCategory]
 */
class ProductLineCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductLineCategory>() {
    private val options = JsonReader.Options.of("productline", "categories")
    private val nullableProductLineAdapter: JsonAdapter<ProductLine?> =
        moshi.adapter(ProductLine::class.java, emptySet(), "productLine")
    private val listOfPoiCategoryAdapter = moshi.adapter<List<PoiCategory>>(
        Types.newParameterizedType(
            MutableList::class.java,
            PoiCategory::class.java,
        ),
        emptySet(),
        "categories"
    )

    override fun fromJson(reader: JsonReader): ProductLineCategory? {
        reader.beginObject()
        var productLine: ProductLine? = null
        var categories: List<PoiCategory>? = null
        // Names map by their position in options: 0 is productline, 1 is categories and -1 is any
        // other name. A name given twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productLine = nullableProductLineAdapter.fromJson(reader)
                1 -> {
                    // An explicit "categories": null fails here at once. This is a different
                    // failure from the property being absent, which is caught after endObject.
                    categories = listOfPoiCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categories", "categories", reader,
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If categories never appeared, the local is still null and parsing fails. So
        // {"productline": null} is rejected, while {"categories": []} yields a null product line
        // with an empty list.
        return ProductLineCategory(
            productLine = productLine,
            categories = categories ?: throw Util.missingProperty(
                "categories", "categories", reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProductLineCategory?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productline")
        nullableProductLineAdapter.toJson(writer, value_.productLine)
        writer.name("categories")
        listOfPoiCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ProductLineCategory)"
}
