/*
 * Reads one JSON value as an integer and, when it parses, yields a ProductLineCategory for
 * Activities with an empty list. The parsed number itself does not affect the result.
 */
package de.renmeno.mobile.travelsuite.data.base

import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class ImxSearchCategoryProductlineAdapter : JsonAdapter<ProductLineCategory>() {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): ProductLineCategory? {
        reader.isLenient = true
        // The value is turned into text and reparsed by the Int adapter of a separately built
        // Moshi instance.
        val name = "${reader.readJsonValue()}"
        return moshi.adapter(Int::class.java).fromJson(name)?.let { productline ->
            ProductLineCategory(ProductLine.Activities, listOf())

        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ProductLineCategory?) {
    }
}
