/*
 * Binds an OfflineContentItemData to its row layout. The sync status of the trip diff picks the
 * avatar icon and whether the update button shows. Three click listeners hand the bound item back
 * to the callbacks given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents.elements

import app.diff.BindingViewHolder
import app.resources3.DrawableIds
import de.renmeno.mobile.travelsuite.databinding.ElementOfflineContentItemBinding
import app.util.hide
import app.util.show
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus

class OfflineContentItemVH(
        binding: ElementOfflineContentItemBinding,
        private val onItemClick: (OfflineContentItemData) -> Unit,
        private val onOptionsClick: (OfflineContentItemData) -> Unit,
        private val onUpdateClick: (OfflineContentItemData) -> Unit,
): BindingViewHolder(binding) {
    override fun bind(dataItem: Any?) {
        bind(dataItem as OfflineContentItemData)
    }

    fun bind(dataItem: OfflineContentItemData) = with(binding as ElementOfflineContentItemBinding) {
        // Any status other than FullySynced counts as having pending changes, so the update button
        // is shown.
        if (dataItem.offlineTripDiff.status != OfflineTripDiffStatus.FullySynced) {
            avatar.setImageResource(DrawableIds.icon_offline_update_downloaded_grey)
            actionButton.show()
        } else {
            actionButton.hide()

            avatar.isClickable = false
            avatar.background = null
            avatar.setImageResource(DrawableIds.ic_download_complete)
        }

        // Listeners are set again on every bind, so each one captures the current item rather than
        // one from an earlier binding of this recycled holder.
        menuButton.setOnClickListener { onOptionsClick(dataItem) }
        actionButton.setOnClickListener { onUpdateClick(dataItem) }
        root.setOnClickListener { onItemClick(dataItem) }

        title.text = dataItem.name
        subtitle.text = dataItem.subtitle
    }
}
