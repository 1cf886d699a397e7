/*
 * Converts a PoiGeoInfo to and from JSON text for a Room column with a Moshi class adapter. Null
 * text reads back as null.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo

class PoiGeoInfoConverter {

    private val moshi = Moshi.Builder().build()

    @TypeConverter
    fun fromJson(value: String?): PoiGeoInfo? {
        return value?.let { moshi.adapter(PoiGeoInfo::class.java).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: PoiGeoInfo?): String {
        return moshi.adapter(PoiGeoInfo::class.java).toJson(value)
    }

}
