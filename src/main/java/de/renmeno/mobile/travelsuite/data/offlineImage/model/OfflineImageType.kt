package de.renmeno.mobile.travelsuite.data.offlineImage.model

/**
 * Enum class to determine the type of the referring entity
 */

enum class OfflineImageType {
    /**
     * Lookups and deletes match referenceId together with this type.
     */
    Poi, Trip
}
