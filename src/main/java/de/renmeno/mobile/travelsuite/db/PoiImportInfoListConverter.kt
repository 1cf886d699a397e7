/*
 * Lets Room hold a list of POI import infos as a JSON array in one text column. fromJson and
 * toJson share the Moshi adapter of the parameterized type below.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiImportInfo
import java.lang.reflect.ParameterizedType

class PoiImportInfoListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * The element type PoiImportInfo must be carried explicitly so Moshi can build each array
     * entry.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        PoiImportInfo::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): List<PoiImportInfo>? {
        return value?.let { moshi.adapter<List<PoiImportInfo>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<PoiImportInfo>?): String? {
        return moshi.adapter<List<PoiImportInfo>>(type).toJson(value)
    }

}
