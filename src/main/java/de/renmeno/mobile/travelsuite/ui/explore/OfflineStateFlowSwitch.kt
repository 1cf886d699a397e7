/*
 * Picks the explore-mode stream for an offline state. A launch offline yields a single Offline
 * mode, and any other state reuses the online-mode flowable given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import org.reactivestreams.Publisher
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import io.reactivex.rxjava3.core.Flowable

class OfflineStateFlowSwitch(
    private val onlineModeOnlineFlowable: Flowable<ExploreNearbyViewModel.ExploreMode.Online>
) : (OfflineState) -> Publisher<out ExploreNearbyViewModel.ExploreMode> {
    override fun invoke(
        offlineState: OfflineState
    ): Publisher<out ExploreNearbyViewModel.ExploreMode> =
        when (offlineState) {
            // Only LaunchedOffline leads to offline mode.
            OfflineState.LaunchedOffline -> Flowable.just(ExploreNearbyViewModel.ExploreMode.Offline)
            else -> onlineModeOnlineFlowable
        }
}
