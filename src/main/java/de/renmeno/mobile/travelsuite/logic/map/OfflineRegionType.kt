package de.renmeno.mobile.travelsuite.logic.map

/**
 * Arten von Offline-Regionen
 */
enum class OfflineRegionType{
    /**
     * Es handelt sich um ein Trip-Segment
     */
    TripSegment
}
