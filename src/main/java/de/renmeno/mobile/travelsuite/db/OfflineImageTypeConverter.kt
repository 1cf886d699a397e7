/*
 * Stores an offline image type as its enum ordinal and decodes the integer back by its position in
 * values().
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType

class OfflineImageTypeConverter {

    @TypeConverter
    fun fromJson(value: Int): OfflineImageType {
        // An integer with no matching position throws. Adding or reordering constants remaps rows
        // that were already stored.
        return OfflineImageType.values()[value]
    }

    @TypeConverter
    fun toJson(value: OfflineImageType): Int {
        return value.ordinal
    }

}
