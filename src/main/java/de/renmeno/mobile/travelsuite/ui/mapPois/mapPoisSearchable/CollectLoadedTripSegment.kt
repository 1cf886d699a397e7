package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import kotlinx.coroutines.launch

fun MapPoisSearchableUiComponent.collectLoadedTripSegment() {
    // Collects for as long as fragmentScope stays active.
    fragmentScope.launch {
        viewModel.loadedTripSegment.collect(LoadedTripSegmentCollector(this@collectLoadedTripSegment))
    }
}
