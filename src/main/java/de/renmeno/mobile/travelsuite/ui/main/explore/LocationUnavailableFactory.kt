/*
 * Builds the location-unavailable view holder, whose callback receives the reason location is
 * missing. The callback opens the permission request dialog, and when that dialog's callback runs
 * the fragment records location as enabled and reloads. A tracking event is sent first when the
 * reason was a missing permission.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.ui.shared.elements.LocationUnavailableItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LocationUnavailableVH
import de.renmeno.mobile.travelsuite.util.location.LocationUnavailableReason

class LocationUnavailableFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<LocationUnavailableItem>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<LocationUnavailableItem> {
        // The reason comes from the view holder and is captured so the dialog callback can check
        // it later.
        return LocationUnavailableVH(parent, { reason: LocationUnavailableReason ->
            adapter.fragment.locationPermissionManager.showLocationRequestDialog {
                adapter.fragment.setLastLocationEnabledState(true)
                // Only PERMISSION sends the tracking event, and every reason still reloads with
                // true.
                if (reason == LocationUnavailableReason.PERMISSION) {
                    ExploreTracker.trackExploreLocationPermission()
                    adapter.fragment.reloadContent(true)
                } else {
                    adapter.fragment.reloadContent(true)
                }
            }
        })
    }

}
