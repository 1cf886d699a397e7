/*
 * Binds the offline mode row by wiring its two buttons: the first leads to offline trips and the
 * second retries. Both go through callbacks given at construction, since the bound item has no
 * data to show.
 */
package de.renmeno.mobile.travelsuite.ui.offlineMode.elements

import app.diff.BindingViewHolder
import app.ui.binding.ElementSharedOfflineModeVhBinding

class OfflineModeVH(
        binding: ElementSharedOfflineModeVhBinding,
        private val onRetry: () -> Unit,
        private val goToOfflineTrips: () -> Unit,
) : BindingViewHolder(binding) {
    override fun bind(dataItem: Any?) {
        bind(dataItem as OfflineModeItem)
    }

    fun bind(dataItem: OfflineModeItem) = with(binding as ElementSharedOfflineModeVhBinding){
        holder.setOnButton1ClickListener { goToOfflineTrips() }
        holder.setOnButton2ClickListener { onRetry() }
    }
}
