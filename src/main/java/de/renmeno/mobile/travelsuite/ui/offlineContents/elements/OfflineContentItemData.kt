/*
 * Holds one offline content row and tells the list differ when two rows are the same item
 * (matching id) and when their contents match (full data equality).
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents.elements

import app.diff.ItemDiffCallback
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff

data class OfflineContentItemData(
        val offlineContentId: String,
        val offlineContentType: OfflineContentType,
        val offlineTripDiff: OfflineTripDiff,
        val name: String?,
        val subtitle: String
): ItemDiffCallback {
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean = other == this

    /**
     * An argument of another type gives null, which never equals the non-null id, so the result is
     * false.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean =
            offlineContentId == (other as? OfflineContentItemData)?.offlineContentId
}
