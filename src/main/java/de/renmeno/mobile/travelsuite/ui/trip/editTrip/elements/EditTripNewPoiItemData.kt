/*
 * Stateless diff item: any two instances compare as the same item with equal contents, so a diff
 * sees one unchanged row.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements

import app.diff.ItemDiffCallback

class EditTripNewPoiItemData : ItemDiffCallback {
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is EditTripNewPoiItemData
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other is EditTripNewPoiItemData
    }
}
