/*
 * Holds the estimated total and map download sizes along with any offline map error, and formats
 * the total as text.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

import android.content.Context
import de.renmeno.mobile.travelsuite.R

data class TripSizeEstimation(
    val totalSize: Long,
    val mapSize: Long,
    val offlineMapError: Exception?
) {

    fun getSizeText(context: Context): String {
        // Uses decimal units and integer division, so 999_999 bytes shows as 999 kB and 2_500_000
        // bytes as 2 MB.
        return if (totalSize / 1_000_000 < 1) {
            context.getString(R.string.offline_estimated_size_kb, totalSize / 1_000)
        } else {
            context.getString(R.string.offline_estimated_size_mb, totalSize / 1_000_000)
        }
    }
}
