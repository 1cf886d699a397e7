/*
 * Wraps one coordinate as a list row. Any two coordinate items count as the same row, and
 * ViewUtils.sameAs decides whether their contents changed.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils

data class PoiDetailsCoordinateItem(
    val latLon: SerializableLatLon,
) : ListItem {
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return ViewUtils.sameAs(this, other)
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is PoiDetailsCoordinateItem
    }

    override var showDividers: Boolean = true
}
