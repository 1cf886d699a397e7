/*
 * Keeps only the region downloads whose state is COMPLETE, copied into a new list in their
 * original order; an empty input gives an empty list.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import offline.DownloadState
import offline.OfflineRegionDownload

class CompletedMaps : Function1<List<OfflineRegionDownload>, List<OfflineRegionDownload>> {
    override fun invoke(invoke: List<OfflineRegionDownload>): List<OfflineRegionDownload> {
        return invoke.filterTo(ArrayList()) { regionDownloadsList ->
            regionDownloadsList.state == DownloadState.COMPLETE
        }
    }
}
