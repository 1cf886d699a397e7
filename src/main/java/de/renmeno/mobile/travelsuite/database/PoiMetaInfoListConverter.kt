/*
 * Serializes a list of PoiMetaInfo to a JSON array and parses it back with Moshi, building the
 * parameterized list type once per converter instance.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiMetaInfo
import java.io.IOException

internal class PoiMetaInfoListConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * The element class is named explicitly because List's type argument is erased at runtime.
     */
    private val type = Types.newParameterizedType(
        List::class.java,
        PoiMetaInfo::class.java
    )

    fun toJson(list: List<PoiMetaInfo>?): String {
        return moshi.adapter<List<PoiMetaInfo>>(type).toJson(list)
    }

    @Throws(IOException::class)
    fun fromJson(list: String?): List<PoiMetaInfo>? {
        // Null text returns null, and other text is parsed, with failures propagating as declared.
        return if (list != null) moshi.adapter<List<PoiMetaInfo>>(type)
            .fromJson(list) else null
    }
}
