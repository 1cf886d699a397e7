/*
 * Handles nearby-POI results for ExploreNearbyFragment. A failure shows the exception's error view
 * with a retry action, while a success may adapt the status bar and toolbar and then passes the
 * list to the fragment's adapter.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData

import androidx.lifecycle.Observer

class NearbyObserver<T>(val fragment: ExploreNearbyFragment) : Observer<FailableData<List<Any>>> {
    override fun onChanged(it: FailableData<List<Any>>) {
        if (it.failed) {
            val exception = it.exception!!
            // The retry action restarts nearby in MAP layout when offline, and otherwise asks for
            // more nearby POIs.
            fragment.showError(exception.actionableViewData) {
                if (fragment.viewModel.offlineMode) fragment.viewModel.startNearby(layoutType = LayoutType.MAP) else fragment.viewModel.getMoreNearbyPois()
            }
        } else {
            val successData = it.data!!
            // The bars are adapted only when the list lacks the current mode's placeholder. For
            // example, an online list that still holds a LoadingItem leaves them unchanged.
            if (fragment.viewModel.offlineMode && successData.filterIsInstance<OfflineModeItem>().isEmpty()) {
                fragment.adaptStatusbarAndToolbar()
            } else if (!fragment.viewModel.offlineMode && successData.filterIsInstance<LoadingItem>().isEmpty()) {
                fragment.adaptStatusbarAndToolbar()
            }

            // Both lambdas use equals, which for notices compares only the id.
            fragment.adapter.m(successData,
                { oldItem, newItem -> oldItem == newItem },
                { oldItem, newItem -> oldItem == newItem }
            )
        }
    }
}
