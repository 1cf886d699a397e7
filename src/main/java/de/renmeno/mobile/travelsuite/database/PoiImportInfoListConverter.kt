/*
 * Serializes a list of PoiImportInfo to a JSON array and parses it back, both through a Moshi
 * adapter for the same List<PoiImportInfo> type.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiImportInfo
import java.io.IOException

internal class PoiImportInfoListConverter {
    private val moshi = Moshi.Builder().build()
    private val type = Types.newParameterizedType(
        List::class.java,
        PoiImportInfo::class.java
    )

    /**
     * This accepts a list with null elements, while fromJson is typed to return non-null elements,
     * even though both use the same adapter type.
     */
    fun toJson(c: List<PoiImportInfo?>?): String {
        return moshi.adapter<List<PoiImportInfo?>>(type).toJson(c)
    }

    @Throws(IOException::class)
    fun fromJson(listString: String?): List<PoiImportInfo>? {
        // Null text returns null without parsing.
        return if (listString != null) moshi.adapter<List<PoiImportInfo>>(type)
            .fromJson(listString) else null
    }
}
