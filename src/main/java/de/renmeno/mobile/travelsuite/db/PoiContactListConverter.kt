/*
 * Converts a single PoiContact to and from JSON text for a Room column with a Moshi class adapter.
 * Null text reads back as null.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiContact

class PoiContactListConverter {

    private val moshi = Moshi.Builder().build()

    @TypeConverter
    fun fromJson(value: String?): PoiContact? {
        return value?.let { moshi.adapter(PoiContact::class.java).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: PoiContact?): String {
        return moshi.adapter(PoiContact::class.java).toJson(value)
    }

}
