/*
 * Reads a JSON array of category ids into a list of TourCategory. Ids for which fromCategoryId
 * gives null are dropped. Writing is not implemented and throws.
 */
package de.renmeno.mobile.travelsuite.data.base

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TourCategoryAdapter : JsonAdapter<List<TourCategory>>() {

    @FromJson
    override fun fromJson(reader: JsonReader): List<TourCategory>? {
        reader.beginArray()
        val categories: MutableList<TourCategory> = mutableListOf()
        while (reader.hasNext()) {
            reader.isLenient = true
            // Each element is read as a raw value and re-parsed by an Int adapter. A number
            // arrives as a Double, so 3 becomes the text "3.0", which nextInt accepts because the
            // value is whole. A value such as 3.5 throws JsonDataException.
            val value = reader.readJsonValue().toString()
            val category = moshi.adapter(Int::class.java).fromJson(value)

            val tourCategory = if (category != null) {
                TourCategory.fromCategoryId(category)
            } else null
            if (tourCategory != null) {
                categories.add(tourCategory)
            }
        }
        reader.endArray()
        return categories
    }

    override fun toJson(writer: JsonWriter, value: List<TourCategory>?) {
        TODO("not implemented")
    }

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }
}
