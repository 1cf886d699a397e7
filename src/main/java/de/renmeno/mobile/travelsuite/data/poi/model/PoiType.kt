package de.renmeno.mobile.travelsuite.data.poi.model

import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType

/**
 * Specifies the type of a POI
 */
enum class PoiType {
    DEFAULT,
    CAMPING,
    CUSTOM,
    /**
     * OFFER is the only type that cannot be saved offline.
     */
    OFFER;

    /** Determines if the POI type can be saved offline or not */
    fun isOfflineSavable(): Boolean = this == DEFAULT || this == CUSTOM || this == CAMPING

    /** Determines if the POI first needs to be fetched remotely */
    fun requireRemoteFetchForSaving(): Boolean = this == DEFAULT || this == CAMPING

    /** The value that should be stored in the CouchBase DB */
    fun toCouchbasePoiType(): CouchbasePoiType = when (this) {
        DEFAULT -> CouchbasePoiType.DEFAULT
        CUSTOM -> CouchbasePoiType.CUSTOM
        OFFER -> CouchbasePoiType.OFFER
        // CAMPING is stored as DEFAULT, so the stored value no longer tells camping apart from a
        // default POI.
        CAMPING -> CouchbasePoiType.DEFAULT
    }
}
