/*
 * Extension functions that collect the view model's flows and apply them to the explore-nearby
 * fragment: list items with error handling, survey pop-ups and filter labels. Each call suspends
 * as long as its flow keeps emitting, so calling them one after another in a single coroutine
 * would not start the next until the previous flow completes.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import app.listing.ExploreListItem
import de.renmeno.mobile.travelsuite.databinding.FragmentExploreNearbyBinding
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineModeItem
import errorlist.ErrorListItem
import extensions.sortItems

//Observers

suspend fun ExploreNearbyFragment.collectExploreItems() {
    // A non-error result whose data is null is ignored: nothing is hidden, shown or sorted.
    viewModel.exploreItems.collect { itemsResult ->
        when {
            !itemsResult.isError() -> {
                itemsResult.data?.also { items ->
                    hideError()
                    // The empty check depends on mode: offline it looks for OfflineModeItem
                    // entries, online for ExploreListItem entries; for example, offline with a
                    // list holding only ExploreListItem entries counts as empty and adapts the
                    // status bar and toolbar.
                    if (offlineModeManager.offlineState.isOffline() &&
                        items.filterIsInstance<OfflineModeItem>().isEmpty()

                        // no results in offline mode
                    ) {
                        adaptStatusBarAndToolbar()
                    } else if (!offlineModeManager.offlineState.isOffline() &&
                        items.filterIsInstance<ExploreListItem>().isEmpty()

                        // no results in online mode
                    ) {
                        adaptStatusBarAndToolbar()
                    }
                    // Items reach the adapter even when empty, and saved scroll states are cleared
                    // after every new list.
                    adapter.sortItems(items)
                    viewModel.recyclerViewsSavedState.clear()
                }
            }

            else -> {
                // Assumes an error result always carries a non-null error; the error view's button
                // reloads through the view model.
                itemsResult.error!!
                    .let {
                        showError(
                            ErrorListItem(it.cause),
                            buttonAction = { viewModel.reload() }
                        )
                    }
            }
        }
    }
}

suspend fun ExploreNearbyFragment.collectSurveyPopUp() {
    // Null emissions are skipped, so only non-null details open the survey pop-up.
    viewModel.surveyPopUp.collect {
        it?.let { samplingSetPairDetails ->
            this.showSurveyPopup(samplingSetPairDetails)
        }
    }
}

suspend fun ExploreNearbyFragment.collectFilterItems() {
    viewModel.filterItems.collect { filterLabelItems ->
        with(binding as FragmentExploreNearbyBinding) {
            uiFilterBar.applyFilters(filterLabelItems)
        }
    }
}
