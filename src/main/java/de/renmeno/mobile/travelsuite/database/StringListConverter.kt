/*
 * Serializes a list of strings to a JSON array and back with Moshi. A null string is returned as
 * null without parsing.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi

internal class StringListConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * String is given as the element type because List's type argument is erased at runtime.
     */
    private val type = Types.newParameterizedType(List::class.java, String::class.java)

    fun toJson(list: List<String>?): String {
        return moshi.adapter<List<String>>(type).toJson(list)
    }

    fun fromJson(list: String?): List<String>? {
        return if (list != null) moshi.adapter<List<String>>(type).fromJson(list) else null
    }
}
