/*
 * Holds one offline content item's id, type, sync diff and display texts for a list row.
 */
package de.renmeno.mobile.travelsuite.ui.offline

import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff

data class OfflineContentItemData(
    val offlineContentId: String,
    val offlineContentType: OfflineContentType,
    val offlineTripDiff: OfflineTripDiff,
    val name: String?,
    val subtitle: String
)
