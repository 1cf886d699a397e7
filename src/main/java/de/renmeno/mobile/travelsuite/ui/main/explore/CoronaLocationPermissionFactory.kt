/*
 * Builds the view holder for the location-permission card in the explore list. Its click callback
 * asks the fragment's location permission manager to show the request dialog. When the dialog's
 * callback runs, the fragment records location as enabled and reloads its content, first sending a
 * tracking event if permission had been denied.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import shared.core.app.corona.explore.location.CoronaLocationPermission
import shared.core.app.corona.explore.location.CoronaLocationPermissionVH
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult

class CoronaLocationPermissionFactory(itemClass: Class<*>, private val adapter: ExploreNearbyAdapter) : TypedViewHolderFactory<CoronaLocationPermission>(itemClass) {

    override fun build(parent: ViewGroup): TypedViewHolder<CoronaLocationPermission> {
        return CoronaLocationPermissionVH(parent, {
            // Read before the dialog is shown, so the check below sees the permission state from
            // before the request.
            val currentLocationPermissionState = adapter.fragment.locationPermissionManager.currentLocationPermissionState
            adapter.fragment.locationPermissionManager.showLocationRequestDialog {
                adapter.fragment.setLastLocationEnabledState(true)

                // Only the two denied states send the tracking event, and every state still
                // reloads with true.
                if ((currentLocationPermissionState == LocationPermissionResult.PERMISSION_DENIED) ||
                        (currentLocationPermissionState == LocationPermissionResult.PERMISSION_DENIED_NO_MORE_REQUESTS)) {
                    ExploreTracker.trackExploreLocationPermission()
                    adapter.fragment.reloadContent(true)
                } else {
                    adapter.fragment.reloadContent(true)
                }
            }
        })
    }
}
