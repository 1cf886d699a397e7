/*
 * Keeps a list of tour categories as a JSON array in a Room text column. fromJson and toJson both
 * build their Moshi adapter from the parameterized type below.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory
import java.lang.reflect.ParameterizedType

class TourCategoryListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * The element class TourCategory is passed so Moshi can construct each category from its JSON
     * object.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        TourCategory::class.java,
    )

    @TypeConverter
    fun fromJson(value: String?): List<TourCategory>? {
        return value?.let { moshi.adapter<List<TourCategory>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<TourCategory>?): String? {
        return moshi.adapter<List<TourCategory>>(type).toJson(value)
    }

}
