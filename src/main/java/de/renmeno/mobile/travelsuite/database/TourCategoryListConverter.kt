/*
 * Serializes a list of TourCategory to a JSON array and parses it back with Moshi, using one
 * parameterized list type for both directions.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.TourCategory
import java.io.IOException

internal class TourCategoryListConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * The element class is named explicitly because List's type argument is erased at runtime.
     */
    private val type = Types.newParameterizedType(
        List::class.java,
        TourCategory::class.java
    )

    fun toJson(list: List<TourCategory>?): String {
        return moshi.adapter<List<TourCategory>>(type).toJson(list)
    }

    @Throws(IOException::class)
    fun fromJson(list: String?): List<TourCategory>? {
        // Null text returns null without parsing, and parse failures propagate to the caller as
        // the Throws annotation declares.
        return if (list != null) moshi.adapter<List<TourCategory>>(type)
            .fromJson(list) else null
    }
}
