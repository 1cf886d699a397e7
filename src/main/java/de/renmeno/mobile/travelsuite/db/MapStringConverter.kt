/*
 * Saves a string-to-string map as a JSON object in a Room text column and parses it back. Both
 * directions use a Moshi adapter built from the shared parameterized type.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

class MapStringConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * Map<String, String> is given as a reflection type because the erased Map class gives Moshi
     * no key or value types to read with.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        String::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): Map<String, String>? {
        return value?.let {
            val adapter = moshi.adapter<Map<String, String>>(type)
            adapter.fromJson(value)
        }
    }

    @TypeConverter
    fun toJson(value: Map<String, String>?): String? {
        return moshi.adapter<Map<String, String>>(type).toJson(value)
    }

}
