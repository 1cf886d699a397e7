/*
 * Dagger module that supplies TripsProviderViewModel by asking a ViewModelProvider scoped to the
 * injected TravelFragment, using the injected factory to create it.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.renmeno.mobile.travelsuite.logic.trips.TripsProviderViewModel
import de.renmeno.mobile.travelsuite.ui.main.travel.TravelFragment

@Module
class TripsProviderFragmentViewModelModule {
    /**
     * Keyed on the fragment's ViewModelStore, so injections within one fragment receive the same
     * instance while that store lives.
     */
    @Provides
    fun provideTripsProviderViewModel(
        fragment: TravelFragment,
        factory: ViewModelProvider.Factory
    ): TripsProviderViewModel = ViewModelProvider(fragment, factory)
        .get(TripsProviderViewModel::class.java)
}
