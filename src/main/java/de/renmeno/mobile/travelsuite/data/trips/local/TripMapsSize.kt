/*
 * Adds up the completed bytes of every region download as Long, starting from zero, so an empty
 * list gives zero.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import offline.OfflineRegionDownload

class TripMapsSize : Function1<List<OfflineRegionDownload>, Long> {
    override fun invoke(regionDownloadList: List<OfflineRegionDownload>): Long {
        return regionDownloadList.fold(0L) { acc, e -> acc + e.progress.completedBytes.toLong() }
    }
}
