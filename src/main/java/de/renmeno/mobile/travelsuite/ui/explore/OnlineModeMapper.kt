/*
 * Builds an Online explore mode from a pair holding an optional search request and a filter list,
 * passing the filters through unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import com.google.common.base.Optional

object OnlineModeMapper : (Pair<Optional<Any>, List<BaseFilter>>) -> ExploreNearbyViewModel.ExploreMode.Online {
    /**
     * Throws when the optional is empty or holds something other than a synced search request.
     */
    override fun invoke(pair: Pair<Optional<Any>, List<BaseFilter>>): ExploreNearbyViewModel.ExploreMode.Online =
        ExploreNearbyViewModel.ExploreMode.Online(pair.first.get() as MapSearchRequest.SyncedSearchRequest, pair.second)
}
