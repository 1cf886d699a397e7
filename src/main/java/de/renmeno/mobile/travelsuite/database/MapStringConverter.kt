/*
 * Serializes a string-to-string map to a JSON object and parses it back with Moshi, using one
 * parameterized Map<String, String> type for both directions.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import java.io.IOException

internal class MapStringConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * Both key and value types are spelled out because Map's type arguments are erased at runtime.
     */
    private val type = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        String::class.java
    )

    fun toJson(list: Map<String, String>?): String {
        return moshi.adapter<Map<String, String>>(type).toJson(list)
    }

    @Throws(IOException::class)
    fun fromJson(list: String?): Map<String, String>? {
        // Null input returns null without parsing, and parse errors propagate as the Throws
        // annotation declares.
        return if (list != null) moshi.adapter<Map<String, String>>(type)
            .fromJson(list) else null
    }
}
