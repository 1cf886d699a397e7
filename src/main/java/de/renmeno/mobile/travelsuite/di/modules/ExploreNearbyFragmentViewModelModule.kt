/*
 * Gives an ExploreNearbyFragment its ExploreNearbyViewModel.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.travelsuite.logic.main.ExploreNearbyViewModel
import de.renmeno.mobile.travelsuite.ui.main.explore.ExploreNearbyFragment

import androidx.lifecycle.ViewModelProvider

class ExploreNearbyFragmentViewModelModule {
    fun provideExploreNearbyViewModel(
        fragment: ExploreNearbyFragment,
        factory: ViewModelProvider.Factory
    ): ExploreNearbyViewModel {
        // The fragment's own store, not its activity's, owns the instance, so the factory creates
        // it once per fragment store and later calls reuse it.
        return ViewModelProvider(
            fragment.viewModelStore,
            factory
        )[ExploreNearbyViewModel::class.java]
    }
}
