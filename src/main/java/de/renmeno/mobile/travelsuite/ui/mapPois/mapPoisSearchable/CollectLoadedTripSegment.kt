package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun MapPoisSearchableUiComponent.collectLoadedTripSegment() {
    // Collects for as long as the owner's lifecycle scope stays active.
    lifecycleOwner.lifecycleScope.launch {
        viewModel.loadedTripSegment.collect(InitialMapPositionCollector(this@collectLoadedTripSegment))
    }
}
