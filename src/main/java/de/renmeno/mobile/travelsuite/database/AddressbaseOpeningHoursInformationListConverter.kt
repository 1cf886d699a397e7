/*
 * Serializes a list of opening-hours entries to JSON text with Moshi and parses such text back
 * into a list. Both directions share one adapter type built from the list's element class.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.AddressbaseOpeningHoursInformation
import java.io.IOException

internal class AddressbaseOpeningHoursInformationListConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * The element class is given explicitly because a List's type argument is erased at runtime
     * and Moshi needs it to pick the element adapter.
     */
    private val type = Types.newParameterizedType(List::class.java, AddressbaseOpeningHoursInformation::class.java)

    fun toJson(list: List<AddressbaseOpeningHoursInformation?>?): String {
        return moshi.adapter<List<AddressbaseOpeningHoursInformation?>>(type).toJson(list)
    }

    @Throws(IOException::class)
    fun fromJson(list: String?): List<AddressbaseOpeningHoursInformation>? {
        return if (list != null) moshi.adapter<List<AddressbaseOpeningHoursInformation>>(type)
            .fromJson(list) else null
    }
}
