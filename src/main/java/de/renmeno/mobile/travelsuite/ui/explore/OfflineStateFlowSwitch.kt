package de.renmeno.mobile.travelsuite.ui.explore

import org.reactivestreams.Publisher as a_2
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import io.reactivex.rxjava3.core.Flowable as g_2

class OfflineStateFlowSwitch(
    private val onlineModeOnlineFlowable: g_2<ExploreNearbyViewModel.ExploreMode.Online>
) : (OfflineState) -> a_2<out ExploreNearbyViewModel.ExploreMode> {
    override fun invoke(
        offlineState: OfflineState
    ): a_2<out ExploreNearbyViewModel.ExploreMode> =
        when (offlineState) {
            // Only LaunchedOffline switches to offline mode; every other state reuses the online
            // flowable passed in.
            OfflineState.LaunchedOffline -> g_2.just(ExploreNearbyViewModel.ExploreMode.Offline)
            else -> onlineModeOnlineFlowable
        }
}
