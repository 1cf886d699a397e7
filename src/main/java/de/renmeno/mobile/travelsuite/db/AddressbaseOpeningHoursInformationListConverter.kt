/*
 * Lets Room keep a list of opening-hours records in one JSON text column. fromJson parses the
 * column back into the list, and toJson writes the list out. Both go through a Moshi adapter built
 * from the same parameterized list type. A null column reads back as null.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.AddressBaseOpeningHoursInformation
import java.lang.reflect.ParameterizedType

class AddressbaseOpeningHoursInformationListConverter {

    private val moshi = Moshi.Builder().build()

    /**
     * This is the reflection type List<AddressBaseOpeningHoursInformation>. A bare List class
     * would lose the element type that Moshi needs to build each record.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        AddressBaseOpeningHoursInformation::class.java,
    )

    @TypeConverter
    fun fromJson(value: String?): List<AddressBaseOpeningHoursInformation>? {
        return value?.let { moshi.adapter<List<AddressBaseOpeningHoursInformation>>(type).fromJson(it) }
    }

    @TypeConverter
    fun toJson(value: List<AddressBaseOpeningHoursInformation>?): String? {
        return moshi.adapter<List<AddressBaseOpeningHoursInformation>>(type).toJson(value)
    }

}
