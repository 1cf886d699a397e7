/*
 * Wraps a failed offline region download, keeping its error's message and cause.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import offline.OfflineRegionDownload

class OfflineMapException(offlineRegion: OfflineRegionDownload) :
    Exception(offlineRegion.error?.message, offlineRegion.error?.cause)
