/*
 * Converts one PoiContact object to JSON text and back with Moshi. A null string reads back as
 * null.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.PoiContact
import java.io.IOException

internal class PoiContactListConverter {
    private val moshi = Moshi.Builder().build()

    fun toJson(c: PoiContact?): String {
        return moshi.adapter(PoiContact::class.java).toJson(c)
    }

    @Throws(IOException::class)
    fun fromJson(contactString: String?): PoiContact? {
        // Only non-null text is handed to the adapter's parser, and its errors reach the caller.
        return if (contactString != null) moshi.adapter(PoiContact::class.java)
            .fromJson(contactString) else null
    }
}
