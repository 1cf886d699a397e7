/*
 * Turns a list of POI meta infos into a JSON array for a Room text column and back. Both
 * directions use a Moshi adapter for the list type declared below.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo
import java.lang.reflect.ParameterizedType

class PoiMetaInfoListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * This is List<PoiMetaInfo> as a reflection type. Moshi requires it to choose the adapter for
     * each element.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        PoiMetaInfo::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): List<PoiMetaInfo>? {
        return value?.let { moshi.adapter<List<PoiMetaInfo>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<PoiMetaInfo>?): String? {
        return moshi.adapter<List<PoiMetaInfo>>(type).toJson(value)
    }

}
