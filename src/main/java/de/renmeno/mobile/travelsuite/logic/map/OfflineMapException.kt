package de.renmeno.mobile.travelsuite.logic.map

import map.core.model.geo.offline.OfflineRegion

/**
 * Exception, die den Fehler einer [OfflineRegion] übernimmt.
 */
class OfflineMapException(offlineRegion: OfflineRegion):
    //Nur übertragen, wenn vorhanden
    kotlin.Exception(
        offlineRegion.error?.message,
        offlineRegion.error?.cause
    )
