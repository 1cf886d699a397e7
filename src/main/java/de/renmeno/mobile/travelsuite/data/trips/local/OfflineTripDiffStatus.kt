/*
 * Sync states of an offline trip.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

enum class OfflineTripDiffStatus {
    FullySynced, Modified, ModifiedAndOutdated, Outdated, NotSaved;

    /**
     * True for Modified, ModifiedAndOutdated and Outdated; FullySynced and NotSaved give false.
     */
    fun doesRequireUpdate(): Boolean {
        val requiresUpdate = listOf(
            Modified,
            ModifiedAndOutdated,
            Outdated
        )
        return requiresUpdate.contains(this)
    }
}
