/*
 * Turns a JSON array of product-line identifiers into a list of ImxProductLine values, dropping
 * any identifier that does not map to one.
 */
package de.renmeno.mobile.travelsuite.data.base

import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImxSearchCategoryAdapter : JsonAdapter<List<ImxProductLine>>() {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): List<ImxProductLine>? {
        val result = mutableListOf<ImxProductLine>()
        reader.beginArray()
        while (reader.hasNext()) {
            reader.isLenient = true
            // Each element is read as a generic value, turned into text, then reparsed as an Int
            // by a separately built Moshi adapter; a null from either step skips the element, and
            // an empty array gives an empty list.
            val name = "${reader.readJsonValue()}"
            moshi.adapter(Int::class.java).fromJson(name)?.let { productLineId ->
                ImxProductLine.fromProductLineId(productLineId)?.let { productLine ->
                    result.add(productLine)
                }
            }
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: List<ImxProductLine>?) {
        TODO("not implemented")
    }
}
