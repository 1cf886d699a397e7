/*
 * Stores a download status as its enum ordinal and maps the stored integer back by position.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus

class DownloadStatusConverter {

    @TypeConverter
    fun fromJson(value: Int): DownloadStatus {
        // A stored value outside 0 until values().size throws here. Reordering or inserting
        // constants changes what old rows decode to.
        return DownloadStatus.values()[value]
    }

    @TypeConverter
    fun toJson(value: DownloadStatus): Int {
        return value.ordinal
    }

}
