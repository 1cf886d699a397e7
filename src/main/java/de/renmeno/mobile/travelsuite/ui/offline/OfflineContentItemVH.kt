/*
 * Binds one offline content row so that the update button reflects the item's sync status. Taps on
 * the row, the update button and the delete button go to callbacks supplied by the caller, and
 * each callback receives the bound item.
 */
package de.renmeno.mobile.travelsuite.ui.offline

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.tourset.R

import helper.graphics.extensions.internal.common.setRippleBackground

import kotlinx.android.synthetic.main.element_offline_content_item.view.*

class OfflineContentItemVH(
    private val parent: ViewGroup,
    private val onItemClick: (dataItem: OfflineContentItemData) -> Unit,
    private val onUpdateClick: (dataItem: OfflineContentItemData) -> Unit,
    private val onDeleteClick: (dataItem: OfflineContentItemData) -> Unit
) : TypedViewHolder<OfflineContentItemData>(R.layout.element_offline_content_item, parent) {

    override fun bind(dataItem: OfflineContentItemData) {
        // Both branches set the icon, clickability and background, so a recycled view keeps no
        // state from its previous item.
        when(dataItem.offlineTripDiff.status) {
            OfflineTripDiffStatus.FullySynced -> {
                // Fully synced items show a completed icon with no ripple and cannot be tapped.
                itemView.btUpdate.isClickable = false
                itemView.btUpdate.background = null
                itemView.btUpdate.setImageResource(R.drawable.ic_download_complete)
            }
            else -> {
                // Any other status offers a refresh action that calls onUpdateClick with this
                // item.
                itemView.btUpdate.setImageResource(R.drawable.ic_refresh)
                itemView.btUpdate.setOnClickListener { onUpdateClick(dataItem) }
                itemView.btUpdate.isClickable = true
                itemView.btUpdate.setRippleBackground(R.drawable.drawable_dark_ripple)
            }
        }
        itemView.btDelete.setOnClickListener { onDeleteClick(dataItem) }
        itemView.setOnClickListener { onItemClick(dataItem) }
        itemView.tvMapName.text = dataItem.name
        itemView.tvDescription.text = dataItem.subtitle
    }
}
