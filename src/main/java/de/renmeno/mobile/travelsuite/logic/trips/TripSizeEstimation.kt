/*
 * Holds a trip's estimated download size and formats it as kilobytes or megabytes.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.content.Context
import de.renmeno.tourset.R

data class TripSizeEstimation(
    val totalSize: Long,
    val mapSize: Long,
    val offlineMapError: Exception?,
) {
    /**
     * Uses decimal units with truncation: 850000 gives 0 MB, so it shows 850 KB; 2500000 shows 2
     * MB.
     */
    fun getSizeText(context: Context) =
        if (totalSize / 1000 / 1000 < 1)
            context.getString(R.string.offline_estimated_size_kb, totalSize / 1000)
        else context.getString(R.string.offline_estimated_size_mb, totalSize / 1000 / 1000)

}
