/*
 * Serializes a list of SocialMediaInfo to a JSON array and parses it back with Moshi, with one
 * parameterized list type shared by both directions.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.SocialMediaInfo
import java.io.IOException

internal class SocialMediaInfoListConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * The element class is given explicitly because List's type argument is erased at runtime.
     */
    private val type = Types.newParameterizedType(
        List::class.java,
        SocialMediaInfo::class.java
    )

    fun toJson(list: List<SocialMediaInfo>?): String {
        return moshi.adapter<List<SocialMediaInfo>>(type).toJson(list)
    }

    @Throws(IOException::class)
    fun fromJson(list: String?): List<SocialMediaInfo>? {
        // Null text returns null without parsing, and parse failures propagate to the caller as
        // the Throws annotation declares.
        return if (list != null) moshi.adapter<List<SocialMediaInfo>>(type)
            .fromJson(list) else null
    }
}
