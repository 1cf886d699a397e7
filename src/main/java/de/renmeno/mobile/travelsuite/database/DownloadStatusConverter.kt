/*
 * Stores a DownloadStatus as its enum ordinal and restores it by indexing values(), so reordering
 * the constants changes what stored numbers mean.
 */
package de.renmeno.mobile.travelsuite.database

import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus

internal class DownloadStatusConverter {
    fun toJson(value: DownloadStatus): Int {
        return value.ordinal
    }

    fun fromJson(value: Int): DownloadStatus? {
        return DownloadStatus.values()[value]
    }
}
