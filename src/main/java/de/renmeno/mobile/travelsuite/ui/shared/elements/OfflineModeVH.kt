/*
 * Binds the offline-mode row: the empty-state holder's first button calls goToOfflineTrips and its
 * second button calls onRetry. The item carries no data, so bind only wires up these two
 * callbacks.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.tourset.R

class OfflineModeVH(
    val parent: ViewGroup,
    val onRetry: () -> Unit,
    val goToOfflineTrips: () -> Unit
) : TypedViewHolder<OfflineModeItem>(R.layout.element_shared_offline_mode_vh, parent) {

    override fun bind(dataItem: OfflineModeItem) {
        itemView.findViewById<EmptyStateHolder>(id.uiEmptyStateHolder).setOnButton1ClickListener { goToOfflineTrips() }
        itemView.findViewById<EmptyStateHolder>(id.uiEmptyStateHolder).setOnButton2ClickListener { onRetry() }
    }
}
