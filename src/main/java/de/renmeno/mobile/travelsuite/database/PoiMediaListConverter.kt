/*
 * Serializes a list of PoiMedia to a JSON array and parses such an array back, using one Moshi
 * adapter type shared by both directions.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiMedia
import java.io.IOException

internal class PoiMediaListConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * The element type is kept explicit because List's type argument is erased at runtime.
     */
    private val type = Types.newParameterizedType(
        List::class.java,
        PoiMedia::class.java
    )

    fun toJson(c: List<PoiMedia>?): String {
        return moshi.adapter<List<PoiMedia>>(type).toJson(c)
    }

    @Throws(IOException::class)
    fun fromJson(listString: String?): List<PoiMedia>? {
        // Null text returns null, and parse failures propagate as the Throws annotation declares.
        return if (listString != null) moshi.adapter<List<PoiMedia>>(type)
            .fromJson(listString) else null
    }
}
