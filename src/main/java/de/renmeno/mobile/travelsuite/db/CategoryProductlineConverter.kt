/*
 * Stores one product-line category as JSON text in a Room column and parses it back with a Moshi
 * adapter for that class.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.ProductLineCategory

class CategoryProductlineConverter {

    private val moshi = Moshi.Builder().build()

    @TypeConverter
    fun fromJson(value: String?): ProductLineCategory? {
        return value?.let { moshi.adapter(ProductLineCategory::class.java).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: ProductLineCategory?): String? {
        // A null category stays SQL NULL because it is never handed to the adapter.
        return value?.let { moshi.adapter(ProductLineCategory::class.java).toJson(it) }
    }

}
