/*
 * Binds a saved-places row to its trip and segment, starts the element's trip subscription,
 * registers the element for lifecycle events and passes on the click handler.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.tourset.R

class TripSavedPoisVH(private val parent: ViewGroup, private val lifecycleOwner: LifecycleOwner, private val onClick: ((TripModelData) -> Unit)?) :
        TypedViewHolder<TripSavedPoisItem>(R.layout.element_trip_saved_pois, parent) {

    override fun bind(dataItem: TripSavedPoisItem) {
        with(itemView) {
            findViewById<TripSavedPoisElement>(de.renmeno.mobile.travelsuite.R.id.uiSavedPois).apply {
                // The trip is set before subscribing, so the loading indicator stays hidden and
                // later loads only refresh the trip when its places change.
                setTripInfo(dataItem.tripModel, dataItem.segmentId)
                setupSubscription(dataItem.tripModel.refId)
                lifecycleOwner.lifecycle.addObserver(this)
                this.onClick = this@TripSavedPoisVH.onClick
            }
        }
    }
}
