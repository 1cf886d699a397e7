/*
 * Keeps a POI's media list as a JSON array in a Room text column. Both directions use one Moshi
 * adapter for List<PoiMedia>, and null text reads back as null.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import java.lang.reflect.ParameterizedType

class PoiMediaListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * A parameterized type is needed here because List::class.java alone tells Moshi nothing about
     * the entries.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        PoiMedia::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): List<PoiMedia>? {
        return value?.let { moshi.adapter<List<PoiMedia>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<PoiMedia>?): String? {
        return moshi.adapter<List<PoiMedia>>(type).toJson(value)
    }

}
