/*
 * Converts one PoiGeoInfo to JSON text and back with Moshi, with the adapter looked up per call
 * from the class.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiGeoInfo
import java.io.IOException

internal class PoiGeoInfoConverter {
    private val moshi = Moshi.Builder().build()

    fun toJson(c: PoiGeoInfo?): String {
        return moshi.adapter(PoiGeoInfo::class.java).toJson(c)
    }

    @Throws(IOException::class)
    fun fromJson(infoString: String?): PoiGeoInfo? {
        // A null string yields null, and any other text goes to the parser, whose errors
        // propagate.
        return if (infoString != null) moshi.adapter(PoiGeoInfo::class.java)
            .fromJson(infoString) else null
    }
}
