package de.renmeno.mobile.travelsuite.data.offlineImage

/**
 * The types for which an offline image can be stored
 */
enum class OfflineImageType {
    /**
     * DAO queries pair referenceId with this type, so Poi and Trip ids are kept apart.
     */
    Poi,
    Trip,
}
