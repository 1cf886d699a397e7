/*
 * Lets Room store a list of strings as a JSON array in one text column. Both directions go through
 * a Moshi adapter for List<String>.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

class StringListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * The element type String is given explicitly so Moshi reads each array entry as a string.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        String::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): List<String>? {
        return value?.let { moshi.adapter<List<String>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<String>?): String? {
        return moshi.adapter<List<String>>(type).toJson(value)
    }

}
