/*
 * Stores an OfflineImageType as its ordinal and reads it back by position in values(), so stored
 * numbers depend on declaration order.
 */
package de.renmeno.mobile.travelsuite.database

import de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImageType

internal class OfflineImageTypeConverter {

    fun toJson(value: OfflineImageType): Int {
        return value.ordinal
    }

    fun fromJson(value: Int): OfflineImageType? {
        return OfflineImageType.values()[value]
    }
}
