/*
 * Provides SingleTripDetailViewModel scoped to the SingleTripDetailFragment, not shared with the
 * activity hosting it.
 */
package de.renmeno.mobile.travelsuite.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.logic.trips.SingleTripDetailViewModel
import de.renmeno.mobile.travelsuite.ui.trips.details.SingleTripDetailFragment

@Module
class TripDetailFragmentViewModelModule {

    @Provides
    internal fun provideViewModel(fragment: SingleTripDetailFragment, viewModelFactory: ViewModelProvider.Factory): SingleTripDetailViewModel {
        // Separate fragment instances get separate view models; calling this on a detached
        // fragment throws.
        return ViewModelProvider(fragment, viewModelFactory).get(SingleTripDetailViewModel::class.java)
    }
}
