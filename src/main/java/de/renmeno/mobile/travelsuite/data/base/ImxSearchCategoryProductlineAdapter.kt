package de.renmeno.mobile.travelsuite.data.base

import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory
import gc.FromJson
import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.Moshi
import gc.ToJson

class ImxSearchCategoryProductlineAdapter : JsonAdapter<ProductLineCategory>() {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): ProductLineCategory? {
        reader.n = true
        val name = "${reader.o0()}"
        return moshi.adapter(Int::class.java).fromJson(name)?.let { productline ->
            ProductLineCategory(ProductLine.Activities, listOf())

        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ProductLineCategory?) {
    }
}
