/*
 * Converts a ClientInfo to JSON text for a Room column and back through a Moshi class adapter.
 * Null text reads back as null, and toJson always returns a non-null String.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo

class ClientInfoConverter {

    private val moshi = Moshi.Builder().build()

    @TypeConverter
    fun fromJson(value: String?): ClientInfo? {
        return value?.let { moshi.adapter(ClientInfo::class.java).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: ClientInfo?): String {
        return moshi.adapter(ClientInfo::class.java).toJson(value)
    }

}
